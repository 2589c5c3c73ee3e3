/*
 * Holds teams of gateway servers and picks a server by lowest load or by DNS name; parcelling
 * writes a team count then each team, read back in that order.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class Gateways(
    @SerializedName("teams")
    val teams: List<Team> = emptyList()
) : Parcelable {
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { Team.CREATOR.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(teams.size)
        for (team in teams) {
            team.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Returns the server with the fewest activeSessions across all teams; ties keep the first, so
     * loads 3, 1, 1 give the second server; null when none exist.
     */
    fun getServer() = teams.flatMap { it.servers }
        .minByOrNull { it.activeSessions }

    fun getServer(dns: String) = teams.flatMap { it.servers }
        .firstOrNull { it.dns == dns }

    companion object CREATOR : Parcelable.Creator<Gateways> {
        override fun createFromParcel(parcel: Parcel): Gateways {
            return Gateways(parcel)
        }

        override fun newArray(size: Int): Array<Gateways?> {
            return arrayOfNulls(size)
        }
    }
}
