/*
 * Models two ways a sign-in is reached, a fresh login or an already logged-in session, as
 * parcelable singletons. Writing stores only a placeholder int; reading consumes that int and
 * hands back the same object, so identity checks still hold after a round trip.
 */
package com.valtavo.core.model

import android.os.Parcel
import android.os.Parcelable

sealed class FusionAuthMethod : Parcelable {
    object FALogin : FusionAuthMethod() {
        @JvmField
        val CREATOR: Parcelable.Creator<FALogin> = Creator()

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "fa-login"
        }

        class Creator : Parcelable.Creator<FALogin> {
            override fun createFromParcel(parcel: Parcel): FALogin {
                parcel.readInt()
                return FALogin
            }

            override fun newArray(size: Int): Array<FALogin?> {
                return arrayOfNulls(size)
            }
        }
    }

    object FAAlreadyLogin : FusionAuthMethod() {
        @JvmField
        val CREATOR: Parcelable.Creator<FAAlreadyLogin> = Creator()

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            // toString yields a fixed hyphenated label instead of the default object name.
            return "fa-already-logged-in"
        }

        class Creator : Parcelable.Creator<FAAlreadyLogin> {
            override fun createFromParcel(parcel: Parcel): FAAlreadyLogin {
                parcel.readInt()
                return FAAlreadyLogin
            }

            override fun newArray(size: Int): Array<FAAlreadyLogin?> {
                return arrayOfNulls(size)
            }
        }
    }
}
