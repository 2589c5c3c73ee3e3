package com.soltebex.ping.model

import android.os.Parcel
import android.os.Parcelable
import com.soltebex.event.UtbPingHostType

data class UtbPingsStats (val  packetsSent: Int = 0, // total packets sent
                          val packetsReceived: Int = 0, // total packets received
                          val packetsLoss: Double = 0.0, // packet loss
                          val roundTripTimeMin: Double = 0.0, // round trip time min value
                          val roundTripTimeMax: Double = 0.0, // round trip time max value
                          val roundTripTimeAvg: Double = 0.0, // round trip time average value
                          val standardDeviation: Double = 0.0, // standard deviation
                          val pingHost: String? = "", // which host is it
                          val utbPingHostType: UtbPingHostType = UtbPingHostType.NONE, // type of ping host
                          ) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must mirror createFromParcel, because values are read back by position only.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(packetsSent)
            writeInt(packetsReceived)
            writeDouble(packetsLoss)
            writeDouble(roundTripTimeMin)
            writeDouble(roundTripTimeMax)
            writeDouble(roundTripTimeAvg)
            writeDouble(standardDeviation)
            writeString(pingHost)
            // The enum is stored by its name. When read back, valueOf throws if the name matches
            // no UtbPingHostType constant, and the !! throws if the string is null.
            writeString(utbPingHostType.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<UtbPingsStats> {
        /**
         * Reads in the same order writeToParcel writes. pingHost can come back null, even though
         * its default is an empty string.
         */
        override fun createFromParcel(parcel: Parcel): UtbPingsStats {
            return UtbPingsStats(
                parcel.readInt(), // packets sent
                parcel.readInt(), // packets received
                parcel.readDouble(), // packetLoss
                parcel.readDouble(), // round trip time min
                parcel.readDouble(), // round trip time max
                parcel.readDouble(), // round trip time avg
                parcel.readDouble(), // standard deviation
                parcel.readString(), // pingHost
                UtbPingHostType.valueOf(parcel.readString()!!) // ping type
            )
        }

        override fun newArray(size: Int): Array<UtbPingsStats?> {
            return arrayOfNulls(size)
        }
    }



}
