/*
 * Carries the experiments list from a JSON response, empty by default.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class ExperimentResponse(
        @SerializedName("experiments") val experiments: List<Experiment> = listOf()
)
