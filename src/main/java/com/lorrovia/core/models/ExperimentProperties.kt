package com.lorrovia.core.models

/**
 * Experiment flags sent with a connection; a base speed of 0 is filled from the policy.
 */
class ExperimentProperties(
    var isExperimentedUser: Boolean,
    var baseSpeed: Double
) {
    var baseSpeedSource: String? = null
}
