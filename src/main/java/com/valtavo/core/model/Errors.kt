package com.valtavo.core.model

import androidx.annotation.Keep
import pc.FieldAlias

/**
 * When not supplied, atom starts as an empty mutable list rather than null.
 */
@Keep
data class Errors(
        @FieldAlias("atom") val atom: ArrayList<Error> = arrayListOf()
)
