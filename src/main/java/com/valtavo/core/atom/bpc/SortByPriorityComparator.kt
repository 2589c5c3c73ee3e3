/*
 * Orders locations by descending priority: compareValues receives right before left, so priority 5
 * comes before 2.
 */
package com.valtavo.core.atom.bpc

import com.valtavo.core.atom.bpc.AtomDataManager.Location

class SortByPriorityComparator : Comparator<Location> {
    override fun compare(left: Location, right: Location): Int {
        return compareValues(right.priority, left.priority)
    }
}
