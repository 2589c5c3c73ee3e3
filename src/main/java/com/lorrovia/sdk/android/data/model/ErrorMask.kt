package com.lorrovia.sdk.android.data.model

/**
 * Pairs an integer code with a message and is visible only within the module.
 */
internal data class ErrorMask(val code: Int, val message: String)
