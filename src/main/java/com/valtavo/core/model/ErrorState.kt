package com.valtavo.core.model

import pc.FieldAlias

/**
 * When not supplied, errorCode falls back to -1 and errorMessage to an empty string.
 */
data class ErrorState(
        @FieldAlias("error_code") val errorCode: Int = -1,
        @FieldAlias("error_message") val errorMessage: String = ""
)
