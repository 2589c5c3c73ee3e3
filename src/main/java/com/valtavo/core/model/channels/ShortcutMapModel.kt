/*
 * A hand-written Parcelable holds a slug, a background colour and a list of ShortcutModel entries.
 * writeToParcel and CREATOR must agree on field order: slug, colour, then a count followed by each
 * shortcut in sequence.
 */
package com.valtavo.core.model.channels

import android.os.Parcel
import android.os.Parcelable

class ShortcutMapModel(val slug: String,
                       var backgroundColor: Int,
                       var shortcuts: List<ShortcutModel>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.slug)
        dest.writeInt(this.backgroundColor)
        // The count prefix tells the reader how many nested shortcuts to rebuild; an empty list
        // writes 0.
        dest.writeInt(this.shortcuts.size)
        this.shortcuts.forEach { shortcutModel ->
            shortcutModel.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortcutMapModel> = object : Parcelable.Creator<ShortcutMapModel> {
            override fun createFromParcel(source: Parcel): ShortcutMapModel {
                return ShortcutMapModel(
                    source.readString()!!,
                    source.readInt(),
                    source.readInt().let {
                        List(it) { index ->
                            ShortcutModel.CREATOR.createFromParcel(source)
                        }
                    })
            }

            override fun newArray(size: Int): Array<ShortcutMapModel?> = arrayOfNulls(size)
        }
    }
}
