package com.valtavo.core.model

import pc.FieldAlias

/**
 * Neither field has a default, so name and group must always be supplied.
 */
data class Experiment(
        @FieldAlias("name") val name: String,
        @FieldAlias("group") val group: String
)
