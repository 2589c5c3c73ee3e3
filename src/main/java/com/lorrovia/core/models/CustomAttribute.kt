package com.lorrovia.core.models

/**
 * A value for an attribute whose definition is the [masterCustomAttribute].
 */
class CustomAttribute {
    var customAttributeId: String? = null
    var masterCustomAttribute: MasterCustomAttribute? = null
    var value: String? = null
    var active: Boolean = true
}
