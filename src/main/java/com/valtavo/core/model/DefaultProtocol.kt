package com.valtavo.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pc.FieldAlias

@Parcelize
data class DefaultProtocol(
    @FieldAlias("lock") val lock: Boolean? = false,

    @FieldAlias("state") val state: Boolean? = false,

    @FieldAlias("value") val value: List<String>? = emptyList()
) : Parcelable
