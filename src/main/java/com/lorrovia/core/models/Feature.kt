/*
 * A named, typed feature; name and type default to empty, not null.
 */
package com.lorrovia.core.models

class Feature {
    var id: Int? = null
    var name: String = ""
    var type: String = ""
    var active: Boolean = true
}
