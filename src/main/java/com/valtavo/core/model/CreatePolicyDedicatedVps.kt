/*
 * Holds an action and a connection type as JSON strings and copies them through an Android Parcel,
 * action first and then connectionType, in both directions.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class CreatePolicyDedicatedVps(
    @SerializedName("action")
    val action: String = "",
    @SerializedName("connection_type")
    val connectionType: String = "",
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(action)
        out.writeString(connectionType)
    }

    companion object CREATOR : Parcelable.Creator<CreatePolicyDedicatedVps> {
        override fun createFromParcel(parcel: Parcel): CreatePolicyDedicatedVps {
            // Each read uses !!, which throws if that parcel slot holds null; writeToParcel only
            // writes the two non-null fields.
            return CreatePolicyDedicatedVps(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CreatePolicyDedicatedVps?> {
            return arrayOfNulls(size)
        }
    }


}
