/*
 * Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp, not served by the registries
 * reached here): one RecyclerView adapter over an ordered list of visible Sections, each giving a
 * header row and its item or empty rows.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM_LOADED = 2;
    public static final int VIEW_TYPE_EMPTY = 5;
    private static final int VIEW_TYPE_QTY = 6;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    private final Map<String, Integer> sectionViewTypeNumbers = new LinkedHashMap<>();
    private int viewTypeCount = 0;

    public String addSection(Section section) {
        String tag = UUID.randomUUID().toString();
        addSection(tag, section);
        return tag;
    }

    public void addSection(String tag, Section section) {
        sections.put(tag, section);
        sectionViewTypeNumbers.put(tag, viewTypeCount);
        viewTypeCount += VIEW_TYPE_QTY;
    }

    public Section getSection(String tag) {
        return sections.get(tag);
    }

    public void removeSection(Section section) {
        String found = null;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            if (entry.getValue() == section) {
                found = entry.getKey();
            }
        }
        if (found != null) {
            sections.remove(found);
            sectionViewTypeNumbers.remove(found);
        }
    }

    public void removeAllSections() {
        sections.clear();
        sectionViewTypeNumbers.clear();
    }

    public Map<String, Section> getCopyOfSectionsMap() {
        return new LinkedHashMap<>(sections);
    }

    public SectionAdapter getAdapterForSection(Section section) {
        if (!sections.containsValue(section)) {
            throw new IllegalArgumentException("Invalid section");
        }
        return new SectionAdapter(this, section);
    }

    public SectionAdapter getAdapterForSection(String tag) {
        return getAdapterForSection(sections.get(tag));
    }

    /** Adapter position of the first row of section. */
    public int getSectionPosition(Section section) {
        int position = 0;
        for (Section each : sections.values()) {
            if (!each.isVisible()) {
                continue;
            }
            if (each == section) {
                return position;
            }
            position += each.getSectionItemsTotal();
        }
        throw new IllegalArgumentException("Invalid section");
    }

    public Section getSectionForPosition(int position) {
        int current = 0;
        for (Section section : sections.values()) {
            if (!section.isVisible()) {
                continue;
            }
            int total = section.getSectionItemsTotal();
            if (position >= current && position < current + total) {
                return section;
            }
            current += total;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    /** Position of the content row inside its section (the header not counted). */
    public int getPositionInSection(int position) {
        Section section = getSectionForPosition(position);
        return position - getSectionPosition(section) - (section.hasHeader() ? 1 : 0);
    }

    public List<Section> getVisibleSections() {
        List<Section> visible = new ArrayList<>();
        for (Section section : sections.values()) {
            if (section.isVisible()) {
                visible.add(section);
            }
        }
        return visible;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            if (section.isVisible()) {
                count += section.getSectionItemsTotal();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int current = 0;
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            Section section = entry.getValue();
            if (!section.isVisible()) {
                continue;
            }
            int total = section.getSectionItemsTotal();
            if (position >= current && position < current + total) {
                int base = sectionViewTypeNumbers.get(entry.getKey());
                // Footer rows are never produced in this stub, while the library lets a section
                // end with a footer row that has its own view type.
                if (section.hasHeader() && position == current) {
                    return base + VIEW_TYPE_HEADER;
                }
                // Any state other than EMPTY gets the loaded item view type here, unlike the
                // library, which gives rows of a LOADING or FAILED section their own view types
                // and layouts.
                return base + (section.getState() == Section.State.EMPTY ? VIEW_TYPE_EMPTY : VIEW_TYPE_ITEM_LOADED);
            }
            current += total;
        }
        throw new IndexOutOfBoundsException("Invalid position");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Map.Entry<String, Integer> entry : sectionViewTypeNumbers.entrySet()) {
            int base = entry.getValue();
            if (viewType >= base && viewType < base + VIEW_TYPE_QTY) {
                Section section = sections.get(entry.getKey());
                int kind = viewType - base;
                if (kind == VIEW_TYPE_HEADER) {
                    return section.getHeaderViewHolder(inflate(section.getHeaderResourceId(), parent));
                } else if (kind == VIEW_TYPE_EMPTY) {
                    return section.getEmptyViewHolder(inflate(section.getEmptyResourceId(), parent));
                }
                return section.getItemViewHolder(inflate(section.getItemResourceId(), parent));
            }
        }
        throw new IllegalArgumentException("Invalid viewType");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = getSectionForPosition(position);
        int sectionPosition = getSectionPosition(section);
        if (section.hasHeader() && position == sectionPosition) {
            section.onBindHeaderViewHolder(holder);
        } else if (section.getState() == Section.State.EMPTY) {
            section.onBindEmptyViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, getPositionInSection(position));
        }
    }

    private static View inflate(Integer layoutResourceId, ViewGroup parent) {
        if (layoutResourceId == null) {
            throw new NullPointerException("Missing layout resource id");
        }
        return LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
    }
}
