package com.valtavo.core.model

import pc.FieldAlias

/**
 * When not supplied, experiments is an empty list.
 */
data class ExperimentResponse(
        @FieldAlias("experiments") val experiments: List<Experiment> = listOf()
)
