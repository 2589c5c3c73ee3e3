/*
 * Holds a channel shortcut whose fields map to JSON keys through Gson's SerializedName, and
 * carries it between Android components as a Parcelable. writeToParcel writes the fields in a
 * fixed order, and Creator.createFromParcel reads them back in exactly that order, so any added,
 * removed or reordered field must change both sides together. Nullable strings rely on Parcel's
 * own null handling. Other nullable values are written after an int presence flag. Protocol
 * entries are written with their own writeToParcel and read back through parcelableCreator.
 */
package com.valtavo.core.model.channels

import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

import com.valtavo.core.atom.bpc.AtomBPC


import java.util.ArrayList

/**
 * Shortcut model data class
 */
data class ShortcutModel(
    @SerializedName("id")
    var id: String,
    @SerializedName("name")
    var name: String,
    @SerializedName("channel_url")
    var url: String,
    @SerializedName("background_color")
    var backgroundColor: Int,
    @SerializedName("order")
    var order: Int? = null,
    @SerializedName("icon_url")
    var iconUrl: String? = null,
    @SerializedName("package_name_android_tv")
    var packageNameAndroidTv: String? = null,
    @SerializedName("package_name_android")
    var packageNameAndroid: String? = null,
    @SerializedName("package_name_amazon_fs")
    var packageNameAmazonFireStick: String? = null,
    @SerializedName("quality")
    var quality: String? = null,
    @SerializedName("recommended_protocol")
    var recommendedProtocol: AtomBPC.Protocol? = null,
    @SerializedName("protocols")
    var protocols: ArrayList<AtomBPC.Protocol>? = ArrayList(),
    @SerializedName("country")
    var country: String? = "",
    @SerializedName("slug")
    var slug: String? = null,
    @SerializedName("code")
    var code: String? = null
) : Parcelable {

    // Nullable non-string values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(id)
        writeString(name)
        writeString(url)
        writeInt(backgroundColor)
        // Copied into a local so that the smart cast to Int holds, since a var property could
        // change between the check and the use; for example, order 3 writes 1 then 3, and null
        // writes only 0.
        val order = order
        if (order == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(order)
        }
        writeString(iconUrl)
        writeString(packageNameAndroidTv)
        writeString(packageNameAndroid)
        writeString(packageNameAmazonFireStick)
        writeString(quality)
        val recommendedProtocol = recommendedProtocol
        if (recommendedProtocol == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // After flag 1 the protocol writes its own fields, which the creator for
            // AtomBPC.Protocol reads back in createFromParcel.
            recommendedProtocol.writeToParcel(this, flags)
        }
        val protocols = protocols
        if (protocols == null) {
            writeInt(0)
        } else {
            writeInt(1)
            // The count comes before the entries so the reader knows how many to read; for
            // example, two protocols write 1, 2 and then each entry, while an empty list writes 1,
            // 0 and comes back as an empty list rather than null.
            writeInt(protocols.size)
            for (protocol in protocols) {
                protocol.writeToParcel(this, flags)
            }
        }
        writeString(country)
        writeString(slug)
        writeString(code)
    }

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortcutModel> = Creator()
    }

    class Creator : Parcelable.Creator<ShortcutModel> {
        override fun createFromParcel(parcel: Parcel): ShortcutModel {
            // id, name and url are written from non-null properties, so `!!` holds for parcels
            // made by writeToParcel; a parcel with another layout throws NullPointerException
            // here.
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val url = parcel.readString()!!
            val backgroundColor = parcel.readInt()
            // The second int is consumed only when the flag is nonzero, which mirrors the writer.
            val order = if (parcel.readInt() == 0) null else parcel.readInt()
            val iconUrl = parcel.readString()
            val packageNameAndroidTv = parcel.readString()
            val packageNameAndroid = parcel.readString()
            val packageNameAmazonFireStick = parcel.readString()
            val quality = parcel.readString()
            val recommendedProtocol =
                if (parcel.readInt() == 0) null else parcelableCreator<AtomBPC.Protocol>().createFromParcel(parcel)
            // A zero flag leaves protocols null, not the constructor's default empty list.
            var protocols: ArrayList<AtomBPC.Protocol>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                protocols = ArrayList(size)
                repeat(size) {
                    protocols.add(parcelableCreator<AtomBPC.Protocol>().createFromParcel(parcel))
                }
            }
            val country = parcel.readString()
            val slug = parcel.readString()
            val code = parcel.readString()
            return ShortcutModel(
                id,
                name,
                url,
                backgroundColor,
                order,
                iconUrl,
                packageNameAndroidTv,
                packageNameAndroid,
                packageNameAmazonFireStick,
                quality,
                recommendedProtocol,
                protocols,
                country,
                slug,
                code
            )
        }

        override fun newArray(size: Int): Array<ShortcutModel?> = arrayOfNulls(size)
    }
}
