/*
 * Click handler for the rating dialog. 100 ms after the click, it runs a RatingSubmitDismissTask
 * on the main thread. That task receives the fragment, session rating, index, text-input binding
 * and the clicked dialog itself. The which argument is ignored, so every button it is attached to
 * does the same work.
 */
package app.dashboard.home;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import app.ui.binding.TextInputBindingBase;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import kotlin.jvm.internal.Intrinsics;
import rating.SessionRating;

public final class RatingDialogClickListener implements DialogInterface.OnClickListener {
    public final TextInputBindingBase binding;
    public final HomeFragment fragment;
    public final int index;
    public final SessionRating sessionRating;

    public RatingDialogClickListener(HomeFragment homeFragment, SessionRating sessionRating, int index, TextInputBindingBase textInputBindingBase) {
        this.fragment = homeFragment;
        this.sessionRating = sessionRating;
        this.index = index;
        this.binding = textInputBindingBase;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        HomeFragment fragment = this.fragment;
        SessionRating sessionRating = this.sessionRating;
        int index = this.index;
        TextInputBindingBase textInputBindingBase = this.binding;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(sessionRating, "$sessionRating");
        Intrinsics.checkNotNullParameter(textInputBindingBase, "$binding");
        // Unlike the dislike-reason listener, this one does not hide the keyboard, and it passes
        // the dialog on to the delayed task.
        new Handler(Looper.getMainLooper()).postDelayed(new RatingSubmitDismissTask(fragment, sessionRating, index, textInputBindingBase, dialogInterface), 100L);
    }
}
