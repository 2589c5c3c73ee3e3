package com.valtavo.core.data.inventory

import java.util.ArrayList

import serialization.FieldAlias

/**
 * This is not a data class, so two sections are equal only if they are the same instance. The
 * items list is stored by reference, so changes made through it are seen by whoever passed it in.
 */
class Section<T>(@field:FieldAlias("sectionLabel") val sectionLabel: String, @field:FieldAlias("itemType") val itemType: ItemType, @field:FieldAlias("items") val items: ArrayList<T>)
