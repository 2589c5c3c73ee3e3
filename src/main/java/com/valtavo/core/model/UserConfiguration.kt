/*
 * Holds three optional settings groups that Gson fills from the snake_case JSON keys, and copies
 * them through a Parcel by hand. Each field is written as an int presence flag, 0 for null and 1
 * otherwise, followed by that object's own data only when the flag is 1. Creator reads the flags
 * and objects back in the same fixed order, so writeToParcel and createFromParcel must always
 * change together.
 */
package com.valtavo.core.model

import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class UserConfiguration(
    @field:SerializedName("default_protocol") val default_protocol: DefaultProtocol? = DefaultProtocol(),
    @field:SerializedName("shared_locations") val shared_location: SharedLocation? = SharedLocation(),
    @field:SerializedName("start_on_launch") val start_on_launch: StartOnLaunch? = StartOnLaunch()

) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserConfiguration> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in the order protocol, locations, launch; a reader that skipped or reordered
     * one flag would misread every later field.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (default_protocol == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            default_protocol.writeToParcel(out, flags)
        }

        if (shared_location == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            shared_location.writeToParcel(out, flags)
        }

        if (start_on_launch == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            start_on_launch.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<UserConfiguration> {
        override fun createFromParcel(parcel: Parcel): UserConfiguration {
            return UserConfiguration(
                if (parcel.readInt() == 0) null else parcelableCreator<DefaultProtocol>().createFromParcel(parcel),
                if (parcel.readInt() == 0) null else SharedLocation.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else StartOnLaunch.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<UserConfiguration?> {
            return arrayOfNulls<UserConfiguration>(size)
        }
    }
}
