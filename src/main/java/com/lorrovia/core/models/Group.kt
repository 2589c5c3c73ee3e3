/*
 * Groups channels, packages, countries, cities, protocols and purposes under an id, with an
 * optional parent group id. Every list is nullable, and countries may hold null entries.
 */
package com.lorrovia.core.models

class Group {
    var id: String? = null
    var name: String? = null
    var parentGroupId: String? = null
    var channels: MutableList<Channel>? = null
    var Package: MutableList<Package>? = null
    var countries: MutableList<Country?>? = null
    var cities: MutableList<City>? = null
    var protocols: MutableList<Protocol>? = null
    var customAttributes: MutableList<CustomAttribute?>? = null
    var purpose: MutableList<Purpose>? = null
    var active: Boolean = true
}
