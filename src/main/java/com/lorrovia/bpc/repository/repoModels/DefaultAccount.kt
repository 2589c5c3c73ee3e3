package com.lorrovia.bpc.repository.repoModels

import io.realm.t_2

/**
 * Both credentials stay null until set, while active starts true.
 */
open class DefaultAccount : t_2() {
    var active: Boolean = true
    var vpnPassword: String? = null
    var vpnUsername: String? = null
}
