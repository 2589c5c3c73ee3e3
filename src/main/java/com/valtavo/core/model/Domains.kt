/*
 * Optional holder for a BaseUrls value that is parcelled behind a presence flag.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable


data class Domains(
    @SerializedName("baseUrls") val baseUrls: BaseUrls? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading int marks presence: 0 means no BaseUrls follows and 1 means its fields follow,
        // so the reader can tell null apart from a written value.
        if (baseUrls == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            baseUrls.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Domains> = object : Parcelable.Creator<Domains> {
            override fun createFromParcel(parcel: Parcel): Domains {
                // Any nonzero flag reads a BaseUrls; zero gives the default Domains with baseUrls
                // null.
                return if (parcel.readInt() != 0) Domains(
                    BaseUrls.CREATOR.createFromParcel(
                        parcel
                    )
                ) else Domains()
            }

            override fun newArray(size: Int): Array<Domains?> {
                return arrayOfNulls(size)
            }
        }
    }
}
