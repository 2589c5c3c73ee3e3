package com.lorrovia.bpc.repository.repoModels

import io.realm.t_2

/**
 * A per-owner value for an attribute whose definition lives in MasterCustomAttribute.
 */
open class CustomAttributes : t_2() {
    var active: Boolean = true
    var customAttributeId: String? = null
    var masterCustomAttribute: MasterCustomAttribute? = null
    var value: String? = null
}
