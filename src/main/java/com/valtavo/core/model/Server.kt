/*
 * Describes one server entry that Gson fills from JSON and that moves between Android components
 * as a Parcelable. Annotated fields take their JSON keys from SerializedName, while
 * dialedProtocols and isFallBackEnable fall back to their own field names. writeToParcel and
 * Creator.createFromParcel walk the fields in one shared order, because a Parcel stores values by
 * position with no keys. Only isFallBackEnable and supportedProtocols are var, so they are the
 * only fields that can change after construction.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Server(
    @field:SerializedName("id")
    val id: String = "",
    @field:SerializedName("city_iso_code")
    val city_iso_code: String = "",
    @field:SerializedName("country_iso_code")
    val country_iso_code: String = "",
    @field:SerializedName("dns")
    val dns: String = "",
    @field:SerializedName("ip")
    val ip: String = "",
    @field:SerializedName("name")
    val name: String = "",
    @field:SerializedName("ovpn_config_version")
    val ovpn_config_version: String = "",
    @field:SerializedName("slug")
    val slug: String = "",
    @field:SerializedName("type")
    val serverType: String = "",
    @field:SerializedName("domain_identifier")
    val domainIdentifier: String ="",
    val dialedProtocols: String ="",
    var isFallBackEnable:Boolean = false,

    @field:SerializedName("supported_protocols")
    var supportedProtocols: ArrayList<String> = arrayListOf(),

    @field:SerializedName("active_sessions")
    val activeSessions: Int = 0,

    @field:SerializedName("connection_limit")
    val connectionLimit: Int = 0
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(city_iso_code)
        parcel.writeString(country_iso_code)
        parcel.writeString(dns)
        parcel.writeString(ip)
        parcel.writeString(name)
        parcel.writeString(ovpn_config_version)
        parcel.writeString(slug)
        parcel.writeString(serverType)
        parcel.writeString(domainIdentifier)
        parcel.writeString(dialedProtocols)
        // The flag is stored as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero int as true.
        parcel.writeInt(if (isFallBackEnable) 1 else 0)
        // The list is written with its size first, so an empty list comes back empty.
        parcel.writeStringList(supportedProtocols)
        parcel.writeInt(activeSessions)
        parcel.writeInt(connectionLimit)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Server> {
        override fun createFromParcel(parcel: Parcel): Server {
            // Arguments are positional: eleven strings, then the flag, the list and two ints,
            // matching the write order, so a new field must be added at the same position in both
            // places.
            return Server(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()!=0,
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<Server?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Server> = Creator()
    }
}
