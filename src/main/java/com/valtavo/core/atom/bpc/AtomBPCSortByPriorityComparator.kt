/*
 * Orders locations by descending priority because right is passed before left, so priorities 1, 5,
 * 3 sort as 5, 3, 1.
 */
package com.valtavo.core.atom.bpc

class AtomBPCSortByPriorityComparator : Comparator<AtomBPC.Location> {
    override fun compare(left: AtomBPC.Location, right: AtomBPC.Location) =
        compareValuesBy(right, left) {
            it.priority
        }
}
