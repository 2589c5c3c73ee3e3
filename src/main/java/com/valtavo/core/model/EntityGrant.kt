/*
 * Grant record pairing an entity and type with a permission list and optional billing info, mapped
 * from JSON by Gson and passed as a Parcelable. Fields are written and read in declaration order,
 * with billing_info placed behind a presence flag.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

import java.util.ArrayList


data class EntityGrant(
    @SerializedName("billing_info") val billing_info: BillingUserInfo? = BillingUserInfo(),
    @SerializedName("entity") val entity: String? = null,
    @SerializedName("type") val type: String? = null,
    @SerializedName("permissions") val permissions: ArrayList<String> = ArrayList()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // billing_info defaults to a fresh BillingUserInfo but may be null, so a 1/0 flag comes
        // before its fields.
        if (billing_info == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            billing_info.writeToParcel(parcel, flags)
        }
        parcel.writeString(entity)
        parcel.writeString(type)
        parcel.writeStringList(permissions)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntityGrant> = object : Parcelable.Creator<EntityGrant> {
            override fun createFromParcel(parcel: Parcel): EntityGrant {
                // Arguments are read in write order; entity and type come back null if they were
                // written as null, and the !! on permissions throws only if the list slot was
                // null.
                return EntityGrant(
                    if (parcel.readInt() != 0) BillingUserInfo.CREATOR.createFromParcel(parcel) else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<EntityGrant?> {
                return arrayOfNulls(size)
            }
        }
    }
}
