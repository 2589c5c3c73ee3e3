/*
 * Core DNS entry with the same fields as the Realm-stored Dns.
 */
package com.lorrovia.core.models

class Dns {
    var id: Int? = null
    var name: String? = null
    var hostname: String? = null
    var type: String? = null
    var active: Boolean = true
}
