package app.dispatch2;

import android.view.View;

import com.valtavo.ui.locations.ui.LocationsFragment;

import app.util.AppUtils;

/**
 * A deferred action on a view or screen, chosen by kind: 17 scrolls the locations list to its
 * pending index once the list is laid out, 25 shows the view (the end of a scale-in) and any
 * other kind hides the view (the end of a scale-out). The target must be of the type its kind
 * casts to, or the cast throws ClassCastException when run.
 */
public final class ViewActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ViewActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 17: {
                LocationsFragment fragment = (LocationsFragment) target;
                // Skipped once the view is gone, as the list is then no longer there to scroll.
                if (fragment.getView() != null) {
                    LocationsFragment.Companion.smoothScrollTo(fragment, fragment.getPendingIndex());
                }
                return;
            }
            case 25:
                AppUtils.showView((View) target);
                return;
            default:
                AppUtils.hideAndClearAnimation((View) target);
        }
    }
}
