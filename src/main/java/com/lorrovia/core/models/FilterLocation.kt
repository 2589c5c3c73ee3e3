package com.lorrovia.core.models

/**
 * Narrows the recommended-location lookup; a null field places no restriction. [protocol] is a
 * protocol name.
 */
class FilterLocation(
    var country: Country? = null,
    var city: City? = null,
    var protocol: String? = null
) {
    var checkForCountryOnly: Boolean = false
}
