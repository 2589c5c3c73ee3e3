/*
 * Carries two optional nested settings read from JSON and copies them through an Android Parcel.
 * Each field goes out as a 0 or 1 presence flag followed, after a 1, by the nested object's own
 * parcel data. createFromParcel reads that same sequence back, so the two sides must change
 * together.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Configuration(
    @SerializedName("button")
    var UpgradeButton: UpgradeButton? = null,

    @SerializedName("renewal_method")
    var renewalMethod: RenewalMethod? = null,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null field writes just the 0 flag, which tells the reader to skip the nested read.
        if (this.UpgradeButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.UpgradeButton!!.writeToParcel(parcel, flags)
        }
        if (renewalMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            renewalMethod!!.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<Configuration> {
        override fun createFromParcel(parcel: Parcel): Configuration {
            return Configuration(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        UpgradeButton.createFromParcel(parcel)
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        RenewalMethod.CREATOR.createFromParcel(parcel)
                    }
            )
        }

        override fun newArray(size: Int): Array<Configuration?> {
            return arrayOfNulls(size)
        }
    }
}
