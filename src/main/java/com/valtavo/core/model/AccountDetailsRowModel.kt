/*
 * Describes one row of an account details list, which is filled either by Gson from JSON keys
 * matching the property names or in code through the secondary constructor. Every property is
 * mutable and has a default, so a row can be built from partial data and adjusted after
 * construction. The boolean flags decide which parts of the row appear, such as the action button,
 * the default title and value, and the team chips.
 */
package com.valtavo.core.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * The secondary constructor sets only some properties. actionTitle falls back to linkTitle when
 * actionLabel is null, and containerClickable is true whenever linkTitle is non-null. gatewayNames
 * is copied into a new ArrayList, so later edits to teamsList leave the caller's list untouched.
 * For example, label "Plan" with linkTitle "Upgrade" gives actionTitle "Upgrade" and a clickable
 * container. actionSlug, capitalize, gracePeriod and the other properties keep their defaults.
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
) {
    /**
     * A row as the account screen builds it: a [label] with its [value] (shown when
     * [minimumIndependentRow]), an action button ([actionLabel], shown when [actionRequired]), a
     * card that opens [linkTitle]'s action, or the gateway row with its team chips.
     */
    constructor(
        label: String? = null,
        value: String? = null,
        actionLabel: String? = null,
        actionRequired: Boolean = false,
        minimumIndependentRow: Boolean = false,
        linkTitle: String? = null,
        isGatewayInfoRow: Boolean = false,
        gatewayNames: List<String>? = null
    ) : this(
        title = label,
        value = value,
        actionTitle = actionLabel ?: linkTitle,
        actionButtonVisibility = actionRequired,
        containerClickable = linkTitle != null,
        defaultTitleDescVisibility = minimumIndependentRow,
        teamsChipTitleVisibility = isGatewayInfoRow,
        teamsList = gatewayNames?.let { ArrayList(it) }
    )
}
