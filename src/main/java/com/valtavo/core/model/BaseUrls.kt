/*
 * Groups four lists of URL strings keyed by JSON names and makes them Parcelable. Each list is
 * written and read whole as a string list, in the order faWebpage, faAuth, gateway,
 * workspaceLoginUrl.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

data class BaseUrls(
    @SerializedName("fa_webpage")
    var faWebpage: ArrayList<String> = arrayListOf(),
    @SerializedName("fa_auth")
    var faAuth: ArrayList<String> = arrayListOf(),
    @SerializedName("gateway")
    var gateway: ArrayList<String> = arrayListOf(),
    @SerializedName("workspaceLoginUrl")
    var workspaceLoginUrl: ArrayList<String> = arrayListOf()
) : Parcelable {
    /**
     * Reads the four lists back in the order writeStringList wrote them; swapping two lines here
     * would silently exchange their contents.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList() as ArrayList<String>,
        parcel.createStringArrayList() as ArrayList<String>,
        parcel.createStringArrayList() as ArrayList<String>,
        parcel.createStringArrayList() as ArrayList<String>
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(faWebpage)
        parcel.writeStringList(faAuth)
        parcel.writeStringList(gateway)
        parcel.writeStringList(workspaceLoginUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel uses createFromParcel and newArray to rebuild single instances or arrays of this
     * type.
     */
    companion object CREATOR : Parcelable.Creator<BaseUrls> {
        override fun createFromParcel(parcel: Parcel): BaseUrls {
            return BaseUrls(parcel)
        }

        override fun newArray(size: Int): Array<BaseUrls?> {
            return arrayOfNulls(size)
        }
    }
}
