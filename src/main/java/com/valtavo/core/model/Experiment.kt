/*
 * Pairs an experiment name with its group, both required and read from JSON.
 */
package com.valtavo.core.model

import com.google.gson.annotations.SerializedName

data class Experiment(
        @SerializedName("name") val name: String,
        @SerializedName("group") val group: String
)
