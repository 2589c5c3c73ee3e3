/*
 * Holds a list of locations that can be passed through an Android Parcel. Writing puts the element
 * count first and then lets each location write itself with its own writeToParcel. Reading through
 * CREATOR takes that count and rebuilds exactly that many locations with
 * Location.createFromParcel, in the same order.
 */
package com.valtavo.core.atom.bpc

import android.os.Parcel
import android.os.Parcelable

/**
 * Parcelable list of locations: the count, then each location.
 */
class AtomBPCLocations : ArrayList<AtomDataManager.Location>(), Parcelable {
    /**
     * These overrides only forward to ArrayList, so the list behaves exactly like its parent.
     */
    override fun contains(element: AtomDataManager.Location): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: AtomDataManager.Location): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: AtomDataManager.Location): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): AtomDataManager.Location {
        return super.removeAt(index)
    }

    override fun remove(element: AtomDataManager.Location): Boolean {
        return super.remove(element)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Creator.createFromParcel reads the same count and locations, so the write and read must
     * change together.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(size)
        forEach { it.writeToParcel(out, flags) }
    }

    class Creator : Parcelable.Creator<AtomBPCLocations> {
        override fun createFromParcel(parcel: Parcel): AtomBPCLocations {
            val count = parcel.readInt()
            return AtomBPCLocations().apply {
                // Reads exactly count locations, so a count of zero gives an empty list.
                repeat(count) { add(AtomDataManager.Location.createFromParcel(parcel)) }
            }
        }

        override fun newArray(size: Int): Array<AtomBPCLocations?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android's Parcelable
         * machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AtomBPCLocations> = Creator()
    }
}
