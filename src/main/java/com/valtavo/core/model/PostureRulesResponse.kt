/*
 * Wraps an optional Attributes object from the attributes JSON key and writes it to a Parcel
 * behind an int flag, where 0 means null and 1 means the nested object's data follows.
 * createFromParcel must read that flag before anything else to stay aligned.
 */
package com.valtavo.core.model

import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable


data class PostureRulesResponse(
    @SerializedName("attributes") val attributes: Attributes?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            attributes.let { value ->
                if (value == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    // Delegates to Attributes' own writeToParcel with the same flags, so the bytes
                    // after the flag follow that type's layout.
                    value.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostureRulesResponse> {
        override fun createFromParcel(parcel: Parcel): PostureRulesResponse {
            return PostureRulesResponse(
                parcel.readInt().let { value ->
                    if (value == 0) null
                    else parcelableCreator<Attributes>().createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<PostureRulesResponse?> {
            return arrayOfNulls(size)
        }
    }
}
