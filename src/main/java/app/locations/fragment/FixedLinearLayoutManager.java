package app.locations.fragment;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * A LinearSmoothScroller that always snaps the target row to the top (SNAP_TO_START, -1).
 */
public final class FixedLinearLayoutManager extends LinearSmoothScroller {
    @Override
    protected final int getVerticalSnapPreference() {
        return -1;
    }

    public FixedLinearLayoutManager(Context context) {
        super(context);
    }
}
