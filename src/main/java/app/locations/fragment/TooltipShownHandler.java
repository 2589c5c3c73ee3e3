package app.locations.fragment;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.base.fragment.BindingFragment;

import app.ui.binding.RefreshableListBinding;

import app.dispatch2.TaskRunner;

import kotlinbase.Unit;

import com.skydoves.balloon.Balloon;
import com.valtavo.ui.locations.ui.LocationsFragment;

import kotlinfunctions.Function1;

import pj.Intrinsics;
import pj.LambdaBase;

/**
 * Runs with a balloon. It posts work to the list and schedules a follow-up task that receives the
 * balloon.
 */
public final class TooltipShownHandler extends LambdaBase implements Function1 {
    public final LocationsFragment fragment;

    public TooltipShownHandler(LocationsFragment locationsFragment) {
        super(1);
        this.fragment = locationsFragment;
    }

    @Override
    public final Object invoke(Object balloon) {
        Balloon balloon2 = (Balloon) balloon;
        Intrinsics.checkNotNullParameter(balloon2, "it");
        BindingFragment baseFragment = this.fragment;
        View recyclerView;
        RefreshableListBinding refreshableListBinding = (RefreshableListBinding) baseFragment.binding;
        // binding is null when the fragment has no view. The list post is then skipped, but the
        // delayed task is still scheduled.
        if (refreshableListBinding != null && (recyclerView = refreshableListBinding.recyclerView) != null) {
            recyclerView.post(new androidx.activity.b_2(20, baseFragment));
        }
        // The main looper makes the task run on the UI thread, 500 ms after this call, whichever
        // thread invokes the handler.
        new Handler(Looper.getMainLooper()).postDelayed(new TaskRunner(baseFragment, 23, balloon2), 500L);
        return Unit.INSTANCE;
    }
}
