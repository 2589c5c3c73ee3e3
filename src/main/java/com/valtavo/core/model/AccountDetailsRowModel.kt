package com.valtavo.core.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. Gson can use
 * it, and any key missing from the JSON keeps its default here: null, false or 0. The properties
 * are var, so a row can be changed after it is parsed.
 */
class AccountDetailsRowModel constructor(

    @SerializedName("title")
    var title : String? = null,

    @SerializedName("value")
    var value : String? = null,

    @SerializedName("capitalize")
    var capitalize : Boolean = false,

    @SerializedName("actionSlug")
    var actionSlug : String? = null,

    @SerializedName("actionTitle")
    var actionTitle : String? = null,

    @SerializedName("actionButtonVisibility")
    var actionButtonVisibility : Boolean = false,

    @SerializedName("actionButtonProceedVisibility")
    var actionButtonProceedVisibility : Boolean = false,

    @SerializedName("formatAble")
    var formatAble : Boolean = false,

    @SerializedName("expirable")
    var expirable : Boolean = false,

    @SerializedName("warning")
    var warning : Boolean = false,

    @SerializedName("accountStatus")
    var accountStatus: String? = null,

    @SerializedName("gracePeriod")
    var gracePeriod: Int = 0,

    @SerializedName("gracePeriodRemainingDays")
    var gracePeriodRemainingDays: Int = 0,

    @SerializedName("containerClickable")
    var containerClickable: Boolean = false,

    @SerializedName("defaultTitleDescVisibility")
    var defaultTitleDescVisibility : Boolean = false,

    @SerializedName("teamsChipTitleVisibility")
    var teamsChipTitleVisibility : Boolean = false,

    @SerializedName("teamsList")
    var teamsList : ArrayList<String>? = null
)
