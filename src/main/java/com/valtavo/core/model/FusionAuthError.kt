/*
 * Wraps a single parcelable error case for a failed user-details fetch, built as a singleton that
 * writes one placeholder int and restores itself as the same object.
 */
package com.valtavo.core.model

import android.os.Parcel
import android.os.Parcelable

sealed class FusionAuthError : Parcelable {
    object FailureFetchingUser : FusionAuthError() {
        @JvmField
        val CREATOR: Parcelable.Creator<FailureFetchingUser> = Creator()

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return "fetch user details failed"
        }

        class Creator : Parcelable.Creator<FailureFetchingUser> {
            override fun createFromParcel(parcel: Parcel): FailureFetchingUser {
                // Reads and discards the int so the next read starts past this object; the
                // singleton is returned whatever its value.
                parcel.readInt()
                return FailureFetchingUser
            }

            override fun newArray(size: Int): Array<FailureFetchingUser?> {
                return arrayOfNulls(size)
            }
        }
    }
}
