package com.valtavo.core.model

import android.os.Parcelable
import androidx.annotation.Keep
import cb.PropertyAlias
import kotlinx.parcelize.Parcelize
import pc.FieldAlias

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor. When a value
 * is not supplied, strings are empty, action is "troubleshoot", isDefault is false and errorCode
 * is -1.
 */
@Keep
@Parcelize
data class Error(
        @FieldAlias("title") @get:PropertyAlias("title") @set:PropertyAlias("title") var title: String = "",
        @FieldAlias("message") @get:PropertyAlias("message") @set:PropertyAlias("message") var message: String = "",
        @FieldAlias("url") @get:PropertyAlias("url") @set:PropertyAlias("url") var url: String = "",
        @FieldAlias("primary_cta") @get:PropertyAlias("primary_cta") @set:PropertyAlias("primary_cta") var primaryCta: String = "",
        @FieldAlias("secondary_cta") @get:PropertyAlias("secondary_cta") @set:PropertyAlias("secondary_cta") var secondaryCta: String = "",
        @FieldAlias("domain") @get:PropertyAlias("domain") @set:PropertyAlias("domain") var domain: String = "",
        @FieldAlias("action") @get:PropertyAlias("action") @set:PropertyAlias("action") var action: String = "troubleshoot",
        @FieldAlias("isDefault") @get:PropertyAlias("isDefault") @set:PropertyAlias("isDefault") var isDefault: Boolean = false,
        @FieldAlias("code") @get:PropertyAlias("code") @set:PropertyAlias("code") var errorCode: Int = -1
) : Parcelable
