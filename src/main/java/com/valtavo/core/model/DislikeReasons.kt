/*
 * Wraps a list of DislikeReason entries for Gson, Firestore and Parcelable transport. The parcel
 * form is a count followed by each reason written inline by DislikeReason's own writeToParcel, so
 * reading depends on DislikeReason.CREATOR consuming exactly one record per step.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.firebase.firestore.PropertyName

import java.util.ArrayList


@Keep
data class DislikeReasons(
    @get:PropertyName("reasons") @set:PropertyName("reasons") @SerializedName("reasons")
    var reasons: List<DislikeReason> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For two reasons the parcel holds 2, then the seven fields of the first, then the seven
        // fields of the second; an empty list writes just 0.
        parcel.writeInt(reasons.size)
        reasons.forEach { it: DislikeReason ->
            it.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DislikeReasons> = object : Parcelable.Creator<DislikeReasons> {
            override fun createFromParcel(parcel: Parcel): DislikeReasons {
                val dislikeReasons = DislikeReasons()
                // The list is written as its size followed by each reason
                val size = parcel.readInt()
                val reasonList = ArrayList<DislikeReason>(size)
                for (i in 0 until size) {
                    reasonList.add(DislikeReason.CREATOR.createFromParcel(parcel))
                }
                dislikeReasons.reasons = reasonList
                return dislikeReasons
            }

            override fun newArray(size: Int): Array<DislikeReasons?> {
                return arrayOfNulls(size)
            }
        }
    }
}
