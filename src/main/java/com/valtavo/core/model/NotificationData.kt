/*
 * Holds one notification's text, routing, tracking and call-to-action values. They are filled from
 * JSON by the serialized names, or built in the app by the shorter constructor, which leaves every
 * other field at its default (empty strings, isIntrusive false). The object is sent between
 * Android components as a Parcelable. writeToParcel flattens the eighteen fields in declaration
 * order, and Creator rebuilds the object by reading them back by position, so the two lists must
 * stay in step.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName
import android.os.Parcel
import android.os.Parcelable

/***
 * Values of a notification, serialised by field name and passed around as a Parcelable.
 */
data class NotificationData(
  @field:SerializedName("title") val title: String = "",
  @field:SerializedName("body") val body: String = "",
  @field:SerializedName("action") val action: String = "",
  @field:SerializedName("destination") val destination: String = "",
  @field:SerializedName("type") val type: String = "",
  @field:SerializedName("category") val category: String = "",
  @field:SerializedName("origin") val origin: String = "",
  @field:SerializedName("is_instrusive") val isIntrusive: Boolean = false,
  @field:SerializedName("campaignId") val campaignId: String = "",
  @field:SerializedName("messageId") val messageId: String = "",
  @field:SerializedName("ctaClicked") val ctaClicked: String = "",
  @field:SerializedName("ctaPrimaryTitle") val ctaPrimaryTitle: String = "",
  @field:SerializedName("ctaPrimaryAction") val ctaPrimaryAction: String = "",
  @field:SerializedName("ctaPrimaryDestination") val ctaPrimaryDestination: String = "",
  @field:SerializedName("ctaSecondaryTitle") val ctaSecondaryTitle: String = "",
  @field:SerializedName("ctaSecondaryAction") val ctaSecondaryAction: String = "",
  @field:SerializedName("ctaSecondaryDestination") val ctaSecondaryDestination: String = "",
  @field:SerializedName("expandableImageURL") val expandableImageURL: String = ""
  ) : Parcelable {

  /**
   * A banner built in the app (NotificationRepository): the description is the body, value the
   * destination (a screen or a URL key), the image type the category, the priority the origin, and
   * the action and title those of the primary CTA.
   */
  constructor(
    type: String,
    notificationDescription: String,
    value: String,
    imageType: String,
    priority: String,
    displayNotificationAction: String,
    displayNotificationTitle: String
  ) : this(
    body = notificationDescription,
    destination = value,
    type = type,
    category = imageType,
    origin = priority,
    ctaPrimaryTitle = displayNotificationTitle,
    ctaPrimaryAction = displayNotificationAction
  )

  /**
   * Order is the contract: adding, removing or moving a field here without the same change in
   * createFromParcel shifts every later value into the wrong property.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(title)
    out.writeString(body)
    out.writeString(action)
    out.writeString(destination)
    out.writeString(type)
    out.writeString(category)
    out.writeString(origin)
    // The boolean is written as an int, 1 for true and 0 for false; the reader treats any non-zero
    // int as true.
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
      // The arguments are positional and follow the primary constructor's order. Each readString
      // result is forced non-null, so a parcel holding a null string throws instead of producing a
      // half-filled object.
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

    /**
     * Required by the Parcelable contract for typed arrays; every slot starts as null.
     */
    override fun newArray(size: Int): Array<NotificationData?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<NotificationData> = Creator()
  }

}
