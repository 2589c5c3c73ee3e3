/*
 * Defines the fixed set of inventory sort orders as singleton objects that can be passed through
 * Android Parcels. Each object writes one int when parcelled, and its CREATOR reads that int back
 * and returns the same singleton, so identity checks and `when` branches still match after
 * unparcelling. `toString` gives a lowercase key for each order.
 */
package com.valtavo.core.data.inventory

import android.os.Parcel
import android.os.Parcelable

sealed class SortType : Parcelable {

  object Alphabetically : SortType() {
    override fun toString() = "alphabetically"

    @JvmField
    val CREATOR: Parcelable.Creator<Alphabetically> =
      object : Parcelable.Creator<Alphabetically> {
        override fun createFromParcel(source: Parcel): Alphabetically {
          // Reading the int keeps the parcel position in step with what `writeToParcel` wrote;
          // skipping it would shift every later read from the same parcel.
          source.readInt()
          return Alphabetically
        }
        override fun newArray(size: Int): Array<Alphabetically?> = arrayOfNulls(size)
      }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
      dest: Parcel,
      flags: Int,
    ) {
      dest.writeInt(1)
    }
  }

  object Popularity : SortType() {
    override fun toString() = "popularity"

    @JvmField
    val CREATOR: Parcelable.Creator<Popularity> =
      object : Parcelable.Creator<Popularity> {
        override fun createFromParcel(source: Parcel): Popularity {
          source.readInt()
          return Popularity
        }
        override fun newArray(size: Int): Array<Popularity?> = arrayOfNulls(size)
      }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
      dest: Parcel,
      flags: Int,
    ) {
      dest.writeInt(1)
    }
  }

  object Ping : SortType() {
    override fun toString() = "ping"

    @JvmField
    val CREATOR: Parcelable.Creator<Ping> =
      object : Parcelable.Creator<Ping> {
        override fun createFromParcel(source: Parcel): Ping {
          source.readInt()
          return Ping
        }
        override fun newArray(size: Int): Array<Ping?> = arrayOfNulls(size)
      }

    override fun describeContents(): Int = 0

    override fun writeToParcel(
      dest: Parcel,
      flags: Int,
    ) {
      dest.writeInt(1)
    }
  }
}
