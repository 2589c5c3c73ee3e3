/*
 * Holds the details of a dedicated IP server, filled by Gson from JSON keys named in the
 * SerializedName annotations, and passes them between Android components through a hand-written
 * Parcelable implementation. writeToParcel and CREATOR.createFromParcel must handle the same
 * fields in the same order, because a Parcel is read back strictly in sequence. The last two
 * properties have no annotation, so Gson matches them by their Kotlin field names.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class DedicatedIPDetails(
    @field:SerializedName("ip") val ip: String? = "",

    @field:SerializedName("country_iso") val iso: String? = "",

    @field:SerializedName("host") val dns: String? = "",

    @field:SerializedName("status") val status: String? = "",

    @field:SerializedName("slug") val slug: String? = "",

    @field:SerializedName("supported_protocols") val supportedProtocols: ArrayList<String> = arrayListOf(),

    @field:SerializedName("type") val serverType: String? = "",

    @field:SerializedName("provision_type") val provisionType: String? = "",

    @field:SerializedName("domain_identifier") val domainIdentifier: String = "",

    val dialedProtocols: String = "",

    var isFallBackEnable: Boolean = false,
) : Parcelable {
    /**
     * Writes fields in constructor order; adding, removing or reordering a property means changing
     * createFromParcel to match.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(ip)
        writeString(iso)
        writeString(dns)
        writeString(status)
        writeString(slug)
        writeStringList(supportedProtocols)

        writeString(serverType)
        writeString(provisionType)
        writeString(domainIdentifier)
        writeString(dialedProtocols)
        // The Boolean is stored as 1 or 0 and read back with != 0.
        writeInt(if (isFallBackEnable) 1 else 0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DedicatedIPDetails> {
            // Reads values in the order they were written; the two non-null strings use !!, so a
            // null read at either position throws.
            override fun createFromParcel(parcel: Parcel) = DedicatedIPDetails(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.createStringArrayList() as ArrayList<String>,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
            )

            // Fills the array with nulls, which the Parcelable.Creator contract allows.
            override fun newArray(size: Int): Array<DedicatedIPDetails?> = Array(size) { null }
        }
    }
}
