package com.valtavo.core.util

/**
 * Exception class for api errors
 */
class ApiException(
    message: String,
    val code: Int,
    val details: String?
) : Exception(message)
