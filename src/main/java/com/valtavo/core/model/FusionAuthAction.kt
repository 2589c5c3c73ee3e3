/*
 * Defines two singleton actions, an access-token action and a user-info action, that can travel in
 * a Parcel. Each writes one placeholder int, and its creator reads that int back before returning
 * the same object. No state crosses the parcel, only the type identity chosen by which CREATOR the
 * reader uses.
 */
package com.valtavo.core.model

import android.os.Parcel
import android.os.Parcelable

sealed class FusionAuthAction : Parcelable {
    object AccessToken : FusionAuthAction() {
        @JvmField
        val CREATOR: Parcelable.Creator<AccessToken> = Creator()

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "access token"
        }

        class Creator : Parcelable.Creator<AccessToken> {
            override fun createFromParcel(parcel: Parcel): AccessToken {
                // Consumes the int written by writeToParcel so the parcel position stays aligned
                // for anything read next.
                parcel.readInt()
                return AccessToken
            }

            override fun newArray(size: Int): Array<AccessToken?> {
                return arrayOfNulls(size)
            }
        }
    }

    object UserInfo : FusionAuthAction() {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = Creator()

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "user info"
        }

        class Creator : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(parcel: Parcel): UserInfo {
                parcel.readInt()
                return UserInfo
            }

            override fun newArray(size: Int): Array<UserInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
