package com.valtavo.core.model

import android.os.Parcel
import android.os.Parcelable
import pc.FieldAlias

/***
 * Values of a notification, serialised by field name and passed around as a Parcelable.
 */
data class NotificationData(
  @field:FieldAlias("title") val title: String = "",
  @field:FieldAlias("body") val body: String = "",
  @field:FieldAlias("action") val action: String = "",
  @field:FieldAlias("destination") val destination: String = "",
  @field:FieldAlias("type") val type: String = "",
  @field:FieldAlias("category") val category: String = "",
  @field:FieldAlias("origin") val origin: String = "",
  @field:FieldAlias("is_instrusive") val isIntrusive: Boolean = false,
  @field:FieldAlias("campaignId") val campaignId: String = "",
  @field:FieldAlias("messageId") val messageId: String = "",
  @field:FieldAlias("ctaClicked") val ctaClicked: String = "",
  @field:FieldAlias("ctaPrimaryTitle") val ctaPrimaryTitle: String = "",
  @field:FieldAlias("ctaPrimaryAction") val ctaPrimaryAction: String = "",
  @field:FieldAlias("ctaPrimaryDestination") val ctaPrimaryDestination: String = "",
  @field:FieldAlias("ctaSecondaryTitle") val ctaSecondaryTitle: String = "",
  @field:FieldAlias("ctaSecondaryAction") val ctaSecondaryAction: String = "",
  @field:FieldAlias("ctaSecondaryDestination") val ctaSecondaryDestination: String = "",
  @field:FieldAlias("expandableImageURL") val expandableImageURL: String = ""
  ) : Parcelable {

  /**
   * Fields are written in constructor order, and Creator reads them back in that same order.
   * Adding, removing or reordering a field here without the same change in createFromParcel shifts
   * every later value into the wrong property.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(title)
    out.writeString(body)
    out.writeString(action)
    out.writeString(destination)
    out.writeString(type)
    out.writeString(category)
    out.writeString(origin)
    // Parcel has no Boolean writer here, so true is written as 1 and false as 0. The reader treats
    // any nonzero int as true.
    out.writeInt(if (isIntrusive) 1 else 0)
    out.writeString(campaignId)
    out.writeString(messageId)
    out.writeString(ctaClicked)
    out.writeString(ctaPrimaryTitle)
    out.writeString(ctaPrimaryAction)
    out.writeString(ctaPrimaryDestination)
    out.writeString(ctaSecondaryTitle)
    out.writeString(ctaSecondaryAction)
    out.writeString(ctaSecondaryDestination)
    out.writeString(expandableImageURL)
  }

  override fun describeContents(): Int {
    return 0
  }

  class Creator : Parcelable.Creator<NotificationData> {
    override fun createFromParcel(parcel: Parcel): NotificationData {
      // Every String property is non-null, so a parcel written by writeToParcel never holds a null
      // there. The !! therefore only throws on a parcel whose layout does not match.
      return NotificationData(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readInt() != 0,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<NotificationData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<NotificationData> = Creator()
  }

}
