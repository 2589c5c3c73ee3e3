/*
 * Stand-in for SectionedRecyclerViewAdapter's SectionAdapter (io.github.luizgrp, not served by the
 * registries reached here): a section's view of the adapter, turning positions inside the section
 * into adapter positions for the notify calls.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

public final class SectionAdapter {
    private final SectionedRecyclerViewAdapter adapter;
    private final Section section;

    SectionAdapter(SectionedRecyclerViewAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    public SectionedRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    /** Adapter position of the section's first row. */
    public int getSectionPosition() {
        return adapter.getSectionPosition(section);
    }

    public int getHeaderPosition() {
        if (!section.hasHeader()) {
            throw new IllegalStateException("This section has no header");
        }
        return getSectionPosition();
    }

    /** Adapter position of the content row at position in the section. */
    public int getPositionInAdapter(int position) {
        return getSectionPosition() + (section.hasHeader() ? 1 : 0) + position;
    }

    public void notifyHeaderChanged() {
        adapter.notifyItemChanged(getHeaderPosition());
    }

    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(getPositionInAdapter(position));
    }

    public void notifyItemInserted(int position) {
        adapter.notifyItemInserted(getPositionInAdapter(position));
    }

    public void notifyItemRemoved(int position) {
        adapter.notifyItemRemoved(getPositionInAdapter(position));
    }

    public void notifyItemRangeInserted(int position, int count) {
        adapter.notifyItemRangeInserted(getPositionInAdapter(position), count);
    }

    public void notifyItemRangeRemoved(int position, int count) {
        adapter.notifyItemRangeRemoved(getPositionInAdapter(position), count);
    }

    public void notifyAllItemsChanged() {
        adapter.notifyItemRangeChanged(getSectionPosition(), section.getSectionItemsTotal());
    }
}
