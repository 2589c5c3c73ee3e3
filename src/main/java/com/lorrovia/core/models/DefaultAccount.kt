/*
 * One VPN username and password pair; both are null until set.
 */
package com.lorrovia.core.models

class DefaultAccount {
    var vpnUsername: String? = null
    var vpnPassword: String? = null
    var active: Boolean = true
}
