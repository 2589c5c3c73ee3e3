/*
 * Holds the outcome of one ping (host, time taken, reachability, result text and error text) and
 * makes it Parcelable for passing between Android components. writeToParcel and createFromParcel
 * must handle the fields in the same order, so changing one means changing the other.
 */
package com.soltebex.ping.model

import android.os.Parcel
import android.os.Parcelable

data class PingResult (var host: String? = null,
                  val timeTaken: Float  = 0f,
                  val isReachable: Boolean = false,
                  val result: String? = null,
                  val errorInfo: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(host)
            writeFloat(timeTaken)
            // isReachable is written as the int 1 or 0, and any nonzero value reads back as true.
            writeInt(if (isReachable) 1 else 0)
            writeString(result)
            writeString(errorInfo)
        }
    }

    /**
     * Android locates the creator by the static name CREATOR, so this companion keeps that name.
     */
    companion object CREATOR : Parcelable.Creator<PingResult> {
        override fun createFromParcel(parcel: Parcel): PingResult {
            return PingResult(
                parcel.readString(),
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PingResult?> {
            return arrayOfNulls(size)
        }
    }


}
