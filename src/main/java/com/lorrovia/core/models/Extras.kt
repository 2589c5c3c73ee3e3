package com.lorrovia.core.models

/**
 * The stored API-URL configuration (as JSON) and the last base URL that answered.
 */
class Extras {
    var id: Int = 0
    var successfulUrl: String? = null
    var apiUrlJson: String? = null
    var active: Boolean = true
}
