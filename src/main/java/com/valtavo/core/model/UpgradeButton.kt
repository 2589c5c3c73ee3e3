/*
 * Keeps two optional flags, addon and upgrade, and stores them in a Parcel so that null survives
 * the round trip, which a plain boolean write could not record.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class UpgradeButton(
        @SerializedName("addon") var addon: Boolean? = null,
        @SerializedName("upgrade") var upgrade: Boolean? = null
) : Parcelable {
    // Each value is stored as a presence flag followed by the value itself.
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it==0) null else parcel.readInt() != 0},
            parcel.readInt().let { if (it==0) null else parcel.readInt() != 0}) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a null addon writes only 0, a true addon writes 1 then 1, and a false addon
        // writes 1 then 0.
        if(addon==null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if(addon!!) 1 else 0)
        }
        // The upgrade field comes after addon, in the order the constructor reads them.
        if(upgrade == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(if(upgrade!!) 1 else 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UpgradeButton> {
        override fun createFromParcel(parcel: Parcel): UpgradeButton {
            return UpgradeButton(parcel)
        }

        override fun newArray(size: Int): Array<UpgradeButton?> {
            return arrayOfNulls(size)
        }
    }
}
