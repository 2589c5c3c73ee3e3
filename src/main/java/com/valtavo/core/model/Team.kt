/*
 * Pairs a team name with its servers and writes both into a Parcel in a fixed order: the name,
 * then the server count, then each server.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Team(
        @SerializedName("name") val name: String = "",
        @SerializedName("servers") val servers: List<Server> = emptyList()
) : Parcelable {

    /**
     * Rebuilds the server list by reading the count first and then calling Server's creator that
     * many times, so zero servers yields an empty list.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            ArrayList<Server>().apply { repeat(parcel.readInt()) { add(Server.CREATOR.createFromParcel(parcel)) } })

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(servers.size)
        servers.forEach { it.writeToParcel(out, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Team> {
        override fun createFromParcel(parcel: Parcel): Team {
            return Team(parcel)
        }

        override fun newArray(size: Int): Array<Team?> {
            return arrayOfNulls(size)
        }
    }
}
