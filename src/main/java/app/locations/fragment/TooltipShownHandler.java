/*
 * Shows the second coach-mark balloon on the locations list. It scrolls the list to the fragment's
 * pending row, then posts a TaskRunner holding the fragment and the balloon to run after 500 ms.
 */
package app.locations.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.base.fragment.BindingFragment;

import app.ui.binding.RefreshableListBinding;

import app.dispatch2.TaskRunner;

import kotlin.Unit;

import com.skydoves.balloon.Balloon;
import com.valtavo.ui.locations.ui.LocationsFragment;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class TooltipShownHandler extends Lambda<Unit> implements Function1<Balloon, Unit> {
    public final LocationsFragment fragment;

    public TooltipShownHandler(LocationsFragment locationsFragment) {
        super(1);
        this.fragment = locationsFragment;
    }

    @Override
    public final Unit invoke(Balloon balloon) {
        Balloon balloon2 = balloon;
        Intrinsics.checkNotNullParameter(balloon2, "it");
        BindingFragment baseFragment = this.fragment;
        View recyclerView;
        RefreshableListBinding refreshableListBinding = (RefreshableListBinding) baseFragment.binding;
        // If the view binding or its recycler is gone, the scroll is skipped, but the delayed task
        // is still posted.
        if (refreshableListBinding != null && (recyclerView = refreshableListBinding.recycler) != null) {
            View list = recyclerView;
                // Brings the coach-marked row into view before the balloon is shown on it.
                list.post(() -> ((androidx.recyclerview.widget.RecyclerView) list).scrollToPosition(this.fragment.getPendingIndex()));
        }
        // The Handler is bound to the main looper, so the task runs on the UI thread whatever
        // thread invoke is called from.
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(baseFragment, 23, balloon2), 500L);
        return Unit.INSTANCE;
    }
}
