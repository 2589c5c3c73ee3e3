/*
 * Holds two configuration strings labelled tcp and udp, filled from JSON by the serialized names
 * and passed as a Parcelable in that order.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class OVpnConfiguration(
    @field:SerializedName("tcp") val tcp: String? = "",
    @field:SerializedName("udp") val udp: String? = "") : Parcelable {

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(tcp)
    out.writeString(udp)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<OVpnConfiguration> {
    override fun createFromParcel(parcel: Parcel): OVpnConfiguration {
      // Both properties are nullable, so the values are read back without forcing non-null, and a
      // null written by writeToParcel survives the round trip.
      return OVpnConfiguration(
          parcel.readString(),
          parcel.readString())
    }

    override fun newArray(size: Int): Array<OVpnConfiguration?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<OVpnConfiguration> = Creator()
  }

}
