/*
 * Carries a single passwordless code under the passwordless_code key, both for Gson JSON and,
 * through the PropertyName getter and setter annotations, for Firestore documents; it is written
 * to a Parcel as one string.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.firebase.firestore.PropertyName


@Keep
data class PasswordLess(
    @SerializedName("passwordless_code")
    @get:PropertyName("passwordless_code")
    @set:PropertyName("passwordless_code")
    var code: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes only the code, which createFromParcel reads back as the sole constructor argument.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(code)
    }

    companion object CREATOR : Parcelable.Creator<PasswordLess> {

        override fun createFromParcel(parcel: Parcel): PasswordLess {
            return PasswordLess(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PasswordLess?> {
            return arrayOfNulls(size)
        }
    }
}
