/*
 * Holds an operation name and its list of string values, filled from JSON by the serialized names
 * and passed between Android components as a Parcelable.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class IsAllowed(@field:SerializedName("operation") val operation: String,
                     @field:SerializedName("value") val value: List<String> = listOf<String>()) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(operation)
        out.writeStringList(value)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<IsAllowed> {
        /**
         * Reads operation, then the list, in the order writeToParcel wrote them; a null from
         * either read throws.
         */
        override fun createFromParcel(parcel: Parcel): IsAllowed = IsAllowed(
                parcel.readString()!!,
                parcel.createStringArrayList()!!)

        override fun newArray(size: Int): Array<IsAllowed?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<IsAllowed> = Creator()
    }
}
