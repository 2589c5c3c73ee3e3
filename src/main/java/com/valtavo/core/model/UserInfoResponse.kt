/*
 * Carries a user info response: a list of entity grants, a type string, an optional user and an id
 * read from the JSON key "applicationId" but held as clientID. The Parcel layout is the grant
 * count and then each grant, then the type string, a presence flag followed by the user when it is
 * present, and finally clientID.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class UserInfoResponse(
    @field:SerializedName("entity_grants") val entity_grants: ArrayList<EntityGrant> = ArrayList(),
    @field:SerializedName("type") val type: String? = null,
    @field:SerializedName("user") val user: User? = User(),
    @field:SerializedName("applicationId") val clientID: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfoResponse> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count is written first so the reader can size the list and know how many grants to
        // read; an empty list writes only 0.
        out.writeInt(entity_grants.size)
        for (c in entity_grants) {
            c.writeToParcel(out, flags)
        }
        out.writeString(type)

        if (user == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            user.writeToParcel(out, flags)
        }
        out.writeString(clientID)
    }

    class Creator : Parcelable.Creator<UserInfoResponse> {
        override fun createFromParcel(parcel: Parcel): UserInfoResponse {
            val qttyEntityGrants = parcel.readInt()
            val entity = ArrayList<EntityGrant>(qttyEntityGrants)

            // For example, a count of 2 reads two EntityGrant records before the type string is
            // read.
            for (i in 0 until qttyEntityGrants) {
                entity.add(EntityGrant.CREATOR.createFromParcel(parcel))
            }

            // Kotlin evaluates these arguments left to right, which matches the write order of
            // type, user flag, user and clientID.
            return UserInfoResponse(
                entity, parcel.readString(), if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UserInfoResponse?> {
            return arrayOfNulls<UserInfoResponse>(size)
        }
    }
}
