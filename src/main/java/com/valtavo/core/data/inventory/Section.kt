/*
 * A titled, ItemType-tagged group whose mutable items list may be a shared repository cache.
 */
package com.valtavo.core.data.inventory

import com.google.gson.annotations.SerializedName
import java.util.ArrayList


class Section<T>(@field:SerializedName("sectionLabel") val sectionLabel: String, @field:SerializedName("itemType") val itemType: ItemType, @field:SerializedName("items") val items: ArrayList<T>)
