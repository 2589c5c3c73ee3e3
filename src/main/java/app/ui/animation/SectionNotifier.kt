@file:JvmName("SectionNotifier")

package app.ui.animation

import io.github.luizgrp.sectionedrecyclerviewadapter.Section
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

// The section state changes of SectionNotifierKt.java, as the extension functions its Kotlin
// callers use, on the section adapter library's API.

/**
 * Moves a section to EMPTY when it has no content items. Rows are notified only when it was
 * LOADED before.
 */
fun SectionedRecyclerViewAdapter.notifyStateChangedToNotLoaded(section: Section) {
    val sectionAdapter = getAdapterForSection(section)
    val previousState = section.state
    // Captured before the state change below.
    val previousContentItemsCount = section.contentItemsTotal
    if (previousState == Section.State.EMPTY) return
    // Sections that still hold content keep their current state.
    if (previousContentItemsCount >= 1) return
    section.state = Section.State.EMPTY
    if (previousState == Section.State.LOADED) {
        if (previousContentItemsCount == 0) {
            // The empty row takes the place of no rows.
            sectionAdapter.notifyItemInserted(0)
        } else {
            if (previousContentItemsCount > 1) {
                sectionAdapter.notifyItemRangeRemoved(1, previousContentItemsCount - 1)
            }
            sectionAdapter.notifyItemChanged(0)
        }
    }
}

/**
 * Moves a section to LOADED, returning early if it already is.
 */
fun SectionedRecyclerViewAdapter.notifyStateChangedToLoaded(section: Section) {
    val previousState = section.state
    if (previousState == Section.State.LOADED) return
    section.state = Section.State.LOADED
    val sectionAdapter = getAdapterForSection(section)
    val contentItemsCount = section.contentItemsTotal
    if (contentItemsCount == 0) {
        // The empty row goes and no content row comes.
        sectionAdapter.notifyItemRemoved(0)
    } else {
        // For example, 4 items update the first row and insert 3 rows after it.
        sectionAdapter.notifyItemChanged(0)
        if (contentItemsCount > 1) {
            sectionAdapter.notifyItemRangeInserted(1, contentItemsCount - 1)
        }
    }
}
