/*
 * Models a device-authorization response, with device and user codes, verification URIs, an expiry
 * in seconds and a poll interval, plus a local createAt timestamp. The expiry is measured from
 * createAt, and the object is parcelled by hand so it can be passed between Android components.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.util.Date

@Keep
data class DeviceAuthorizeResponse(
    @SerializedName("device_code") val deviceCode: String? = null,

    @SerializedName("expires_in") val expiresIn: Int = 0,

    @SerializedName("interval") val interval: Int = 0,

    @SerializedName("user_code") val userCode: String? = null,

    @SerializedName("verification_uri") val verificationUri: String? = null,

    @SerializedName("verification_uri_complete")
    val verificationUriComplete: String? = null,

    @SerializedName("createAt") val createAt: Date = Date(),
) : Parcelable {

    /**
     * Always returns 2 and does not read the interval field.
     */
    val pollingInterval
        get() = 2

    // Seconds left until the code expires, counted from createAt.
    fun timeToExpire(): Long {
        // Example: createAt at 1,000,000 ms with expiresIn 600 gives an expiry at 1,600,000 ms; at
        // 1,300,000 ms this returns 300, and it turns negative once that moment has passed.
        return ((createAt.time + expiresIn * 1000 - Date().time) / 1000)
    }

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(deviceCode)
        writeInt(expiresIn)
        writeInt(interval)
        writeString(userCode)
        writeString(verificationUri)
        writeString(verificationUriComplete)
        // The Date goes in as Serializable; createFromParcel casts it back to Date in the same
        // last position.
        writeSerializable(createAt)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceAuthorizeResponse> {
            // Reads in exactly the order writeToParcel writes.
            override fun createFromParcel(parcel: Parcel) = DeviceAuthorizeResponse(
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Date,
            )

            override fun newArray(size: Int): Array<DeviceAuthorizeResponse?> = Array(size) { null }
        }
    }
}
