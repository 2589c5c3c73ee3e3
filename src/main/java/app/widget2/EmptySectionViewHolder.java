/*
 * Holds a RecyclerView row that shows an empty-section message, looking up its text view once when
 * the holder is built.
 */
package app.widget2;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valtavo.android.pureb2b.R;

import kotlin.jvm.internal.Intrinsics;

public final class EmptySectionViewHolder extends RecyclerView.ViewHolder {
    public final TextView emptySectionText;

    public EmptySectionViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        // The layout must contain txt_empty_section; a missing view fails the null check at once
        // rather than on first use.
        View findViewById = view.findViewById(R.id.txt_empty_section);
        Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.txt_empty_section)");
        this.emptySectionText = (TextView) findViewById;
    }
}
