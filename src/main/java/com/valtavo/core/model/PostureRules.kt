/*
 * Wraps an optional Android rule set and writes it to a Parcel behind a presence marker: an int 0
 * for null, or 1 followed by the nested object's own parcel data. Reading must consume that marker
 * before anything else.
 */
package com.valtavo.core.model

import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable


data class PostureRules(
    @SerializedName("android") val android: Android?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            android.let { value ->
                if (value == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    value.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PostureRules> {
        override fun createFromParcel(parcel: Parcel): PostureRules {
            // The marker is read first; any nonzero value makes the creator obtained for Android
            // read the nested data that follows it.
            return PostureRules(
                parcel.readInt().let { value ->
                    if (value == 0) null
                    else parcelableCreator<Android>().createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<PostureRules?> {
            return arrayOfNulls(size)
        }
    }
}
