/*
 * Formats each frame of a ValueAnimator as a number with two decimals followed by a fixed unit
 * suffix, and writes it into a TextView. A counter on screen then appears to run toward its target
 * value.
 */
package app.dashboard.home;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.valtavo.ui.dashboard.ui.home.HomeFragment;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class AnimatedTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final String unit;
    public final TextView textView;

    public AnimatedTextUpdater(TextView textView, String unit) {
        this.textView = textView;
        this.unit = unit;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        String str = this.unit;
        Intrinsics.checkNotNullParameter(str, "$unit");
        Intrinsics.checkNotNullParameter(valueAnimator, "animation");
        TextView textView = this.textView;
        if (textView != null) {
            // The "%.2f" pattern uses the default locale, so 3.5 shows as "3.50" with a dot or a
            // comma. The animated value must be a float or double, or String.format throws.
            String strFormat = String.format("%.2f", Arrays.copyOf(new Object[]{valueAnimator.getAnimatedValue()}, 1));
            Intrinsics.checkNotNullExpressionValue(strFormat, "format(...)");
            textView.setText(strFormat.concat(str));
        }
    }
}
