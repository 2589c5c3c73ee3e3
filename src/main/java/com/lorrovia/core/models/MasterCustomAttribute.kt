/*
 * Defines an attribute's name and type; a CustomAttribute holds a value for one.
 */
package com.lorrovia.core.models

class MasterCustomAttribute {
    var id: String? = null
    var attribute: String? = null
    var type: String? = null
    var active: Boolean = true
}
