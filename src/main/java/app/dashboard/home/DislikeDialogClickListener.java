/*
 * Click handler for the dislike-reason dialog. It hides the soft keyboard, then after 100 ms posts
 * a RatingReasonAction on the main thread. That action receives the fragment, session rating,
 * index, text-input binding and dislike reason this listener was built with. Neither the dialog
 * nor the clicked button is read, so every button wired to it does the same work.
 */
package app.dashboard.home;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import app.ui.binding.TextInputBindingBase;
import app.util.AppUtils;
import com.valtavo.core.model.DislikeReason;
import com.valtavo.ui.dashboard.ui.home.HomeFragment;
import kotlin.jvm.internal.Intrinsics;
import rating.SessionRating;

public final class DislikeDialogClickListener implements DialogInterface.OnClickListener {
    public final TextInputBindingBase binding;
    public final DislikeReason dislikeReason;
    public final HomeFragment fragment;
    public final int index;
    public final SessionRating sessionRating;

    public DislikeDialogClickListener(HomeFragment homeFragment, SessionRating sessionRating, int index, TextInputBindingBase textInputBindingBase, DislikeReason dislikeReason) {
        this.fragment = homeFragment;
        this.sessionRating = sessionRating;
        this.index = index;
        this.binding = textInputBindingBase;
        this.dislikeReason = dislikeReason;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        HomeFragment fragment = this.fragment;
        SessionRating sessionRating = this.sessionRating;
        int index = this.index;
        TextInputBindingBase textInputBindingBase = this.binding;
        DislikeReason dislikeReason = this.dislikeReason;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(sessionRating, "$sessionRating");
        Intrinsics.checkNotNullParameter(textInputBindingBase, "$binding");
        Intrinsics.checkNotNullParameter(dislikeReason, "$dislikeReason");
        AppUtils.hideSoftKeyboard(fragment);
        // The work is deferred to the main looper rather than run inline. It therefore runs after
        // this click returns and after the keyboard hide has been requested.
        new Handler(Looper.getMainLooper()).postDelayed(new RatingReasonAction(fragment, sessionRating, index, textInputBindingBase, dislikeReason), 100L);
    }
}
