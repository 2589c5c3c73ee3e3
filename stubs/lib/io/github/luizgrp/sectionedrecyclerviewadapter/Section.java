/*
 * Stand-in for SectionedRecyclerViewAdapter's Section (io.github.luizgrp, not served by the
 * registries reached here): one block of rows, an optional header then either its items (LOADED)
 * or one empty row (EMPTY).
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {
    /**
     * Only two states exist here. The library's Section also has LOADING and FAILED, and each of
     * those shows one row from its own layout.
     */
    public enum State { LOADED, EMPTY }

    private State state = State.LOADED;
    private boolean visible = true;
    private final boolean hasHeader;
    private final Integer itemResourceId;
    private final Integer headerResourceId;
    private final Integer emptyResourceId;

    public Section(SectionParameters parameters) {
        this.itemResourceId = parameters.itemResourceId;
        this.headerResourceId = parameters.headerResourceId;
        this.emptyResourceId = parameters.emptyResourceId;
        this.hasHeader = parameters.headerResourceId != null;
    }

    public final State getState() {
        return state;
    }

    public final void setState(State state) {
        if (state == State.EMPTY && emptyResourceId == null) {
            throw new IllegalStateException("Missing 'empty state' resource id");
        }
        this.state = state;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean hasHeader() {
        return hasHeader;
    }

    public final Integer getItemResourceId() {
        return itemResourceId;
    }

    public final Integer getHeaderResourceId() {
        return headerResourceId;
    }

    public final Integer getEmptyResourceId() {
        return emptyResourceId;
    }

    /** Rows the section takes in the list: the header plus its items, or plus one empty row. */
    public final int getSectionItemsTotal() {
        // There is no footer here. In the library, a Section with a footer layout also counts one
        // footer row.
        int contentItems = state == State.LOADED ? getContentItemsTotal() : 1;
        return contentItems + (hasHeader ? 1 : 0);
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        throw new UnsupportedOperationException("You need to implement getHeaderViewHolder() if you set headerResourceId");
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public RecyclerView.ViewHolder getEmptyViewHolder(View view) {
        throw new UnsupportedOperationException("You need to implement getEmptyViewHolder() if you set emptyResourceId");
    }

    public void onBindEmptyViewHolder(RecyclerView.ViewHolder holder) {
    }
}
