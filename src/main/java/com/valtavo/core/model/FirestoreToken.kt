package com.valtavo.core.model

import pc.FieldAlias

/**
 * When not supplied, expiresIn is 60*60 = 3600.
 */
data class FirestoreToken(
        @FieldAlias("token") val token: String,
        @FieldAlias("expires_in") val expiresIn: Int = 60*60
)
