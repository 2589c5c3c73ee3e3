package com.valtavo.util

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference

/**
 * Preference row of the protocol screen that opens the port-range dialog.
 */
open class BadgePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : Preference(context, attrs)
