/*
 * Moves a section between LOADED and a not-loaded state and tells the RecyclerView adapter which
 * rows changed. Each method returns early when the section already has the target state. Otherwise
 * it sets the new state and checks it through the section adapter that sectionedAdapter returns
 * for that section before notifying.
 */
package app.ui.animation;

import androidx.recyclerview.widget.RecyclerView;

import pj.k_2;

public final class SectionNotifierKt {
    public static final void notifyStateChangedToNotLoaded(li.d_2 sectionedAdapter, li.a_2 section) {
        li.b_2 sectionAdapter = sectionedAdapter.d(section);
        li.a_2.a_3 previousState = section.a;
        k_2.e(previousState, "section.state");
        int previousContentItemsCount = section.a();
        li.a_2.a_3 emptyState = li.a_2.a_3.EMPTY;
        // A section that is already EMPTY needs no change, and sections with one or more content
        // items are left untouched below.
        if (previousState == emptyState) {
            return;
        }
        if (previousContentItemsCount < 1) {
            section.i(emptyState);
            li.a_2.a_3 loadedState = li.a_2.a_3.LOADED;
            if (previousState == loadedState) {
                // Only zero or negative counts get here, and a negative count is rejected.
                if (previousContentItemsCount < 0) {
                    throw new IllegalArgumentException("previousContentItemsCount cannot have a negative value");
                }
                // If the section held by sectionAdapter still reports LOADED, the caller is
                // pointed to notifyStateChangedToLoaded.
                if (sectionAdapter.b.a == loadedState) {
                    throw new IllegalStateException("Use notifyStateChangedToLoaded");
                }
                if (previousContentItemsCount == 0) {
                    sectionAdapter.c(0);
                } else {
                    RecyclerView.Adapter adapter = sectionAdapter.a;
                    if (previousContentItemsCount > 1) {
                        adapter.notifyItemRangeRemoved(sectionAdapter.a(1), previousContentItemsCount - 1);
                    }
                    adapter.notifyItemChanged(sectionAdapter.a(0));
                }
            }
        }
    }

    public static final void notifyStateChangedToLoaded(li.d_2 sectionedAdapter, li.a_2 section) {
        li.a_2.a_3 previousState = section.a;
        k_2.e(previousState, "section.state");
        li.a_2.a_3 loadedState = li.a_2.a_3.LOADED;
        if (previousState == loadedState) {
            return;
        }
        section.i(loadedState);
        li.b_2 sectionAdapter = sectionedAdapter.d(section);
        li.a_2 adapterSection = sectionAdapter.b;
        li.a_2.a_3 currentState = adapterSection.a;
        // Reading the state back through sectionAdapter must show a change to LOADED; an unchanged
        // state or any other state throws, naming the call to use instead.
        if (currentState == previousState) {
            throw new IllegalStateException("No state changed");
        }
        if (currentState != loadedState) {
            if (previousState == loadedState) {
                throw new IllegalStateException("Use notifyStateChangedFromLoaded");
            }
            throw new IllegalStateException("Use notifyNotLoadedStateChanged");
        }
        int contentItemsCount = adapterSection.a();
        if (contentItemsCount == 0) {
            sectionAdapter.d(0);
        } else {
            // The first content row is changed rather than inserted, and only the rest are
            // inserted: with 5 items, one change at a(0) and 4 inserts from a(1).
            int firstPosition = sectionAdapter.a(0);
            RecyclerView.Adapter adapter = sectionAdapter.a;
            adapter.notifyItemChanged(firstPosition);
            if (contentItemsCount > 1) {
                adapter.notifyItemRangeInserted(sectionAdapter.a(1), contentItemsCount - 1);
            }
        }
    }
}
