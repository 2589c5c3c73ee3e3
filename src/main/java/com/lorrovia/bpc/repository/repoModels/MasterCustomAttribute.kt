package com.lorrovia.bpc.repository.repoModels

import io.realm.t_2

/**
 * Referenced by CustomAttributes.masterCustomAttribute and listed in LocalData.customAttributes.
 */
open class MasterCustomAttribute : t_2() {
    var active: Boolean = true
    var id: String? = null
    var attribute: String? = null
    var type: String? = null
}
