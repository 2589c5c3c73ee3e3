package app.locations.fragment;

import android.content.Context;

import androidx.recyclerview.widget.m_2;

/**
 * Identical to m_2 except that i() always returns -1.
 */
public final class FixedLinearLayoutManager extends m_2 {
    @Override
    public final int i() {
        return -1;
    }

    public FixedLinearLayoutManager(Context context) {
        super(context);
    }
}
