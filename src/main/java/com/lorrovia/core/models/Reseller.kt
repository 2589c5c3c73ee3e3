/*
 * Core reseller, filled by ResellerMapperImpl from ResellerModel or from storage.
 */
package com.lorrovia.core.models

class Reseller {
    var id: Int? = null
    var resellerUid: String? = null
    var active: Boolean = true
}
