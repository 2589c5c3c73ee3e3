/*
 * Declares catalogue lookups for countries, cities, groups, protocols, packages and channels as
 * callback methods. No method returns a value. Each one reports a result through its success
 * lambda or an AtomException through its failure lambda. Lookups come in three shapes: full lists,
 * lists narrowed by one or two model criteria, and single items fetched by code, id, name or slug.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Channel
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.Group
import com.lorrovia.core.models.Package
import com.lorrovia.core.models.Protocol

/**
 * getCountriesByProtocol puts its defaulted includeHidden after the two lambdas. Because of that,
 * Kotlin callers cannot pass onFailure as a trailing lambda there and must write both callbacks
 * inside the parentheses. Implementations inherit the false default and may not restate it in
 * their override.
 */
interface AtomBPCManager {

    /**
     * Fetch all available countries.
     */
    fun getCountries(onSuccess: (List<Country>) -> Unit, onFailure: (AtomException) -> Unit)

    /**
     * Fetch all available cities.
     */
    fun getCities(onSuccess: (List<City>) -> Unit, onFailure: (AtomException) -> Unit)

    /**
     * Fetch all available groups.
     */
    fun getGroups(onSuccess: (List<Group>) -> Unit, onFailure: (AtomException) -> Unit)

    /**
     * Fetch all available protocols.
     */
    fun getProtocols(onSuccess: (List<Protocol>) -> Unit, onFailure: (AtomException) -> Unit)

    /**
     * Fetch countries available in the specified group.
     */
    fun getCountriesByGroup(group: Group, onSuccess: (List<Country>) -> Unit, onFailure: (AtomException) -> Unit)

    /**
     * Fetch cities available in the specified group.
     */
    fun getCitiesByGroup(group: Group, onSuccess: (List<City>) -> Unit, onFailure: (AtomException) -> Unit)

    /**
     * Fetch countries available with specified protocol.
     */
    fun getCountriesByProtocol(protocol: Protocol, onSuccess: (List<Country>) -> Unit, onFailure: (AtomException) -> Unit, includeHidden: Boolean = false)

    /**
     * Fetch cities available with specified protocol.
     */
    fun getCitiesByProtocol(protocol: Protocol, onSuccess: (List<City>) -> Unit, onFailure: (AtomException) -> Unit)

    /**
     * Fetch cities of a specific country.
     */
    fun getCitiesByCountry(country: Country, onSuccess: (List<City>) -> Unit, onFailure: (AtomException) -> Unit)

    /**
     * From here on, the failure parameter is named onError rather than onFailure, so callers using
     * named arguments must match each method's own spelling. Single lookups like this one hand one
     * object to onSuccess instead of a list.
     */
    fun getCountry(code: String, onSuccess: (Country) -> Unit, onError: (AtomException) -> Unit)
    /**
     * Cities are keyed by an Int id, while countries above are keyed by a String code.
     */
    fun getCity(id: Int, onSuccess: (City) -> Unit, onError: (AtomException) -> Unit)
    /**
     * Groups and protocols are both looked up by a String name rather than by a model object.
     */
    fun getGroup(name: String, onSuccess: (Group) -> Unit, onError: (AtomException) -> Unit)
    fun getProtocol(name: String, onSuccess: (Protocol) -> Unit, onError: (AtomException) -> Unit)

    // Package Endpoints
    fun getPackages(onSuccess: (List<Package>) -> Unit, onError: (AtomException) -> Unit)
    /**
     * Packages are looked up by a String name, like groups and protocols.
     */
    fun getPackage(name: String, onSuccess: (Package) -> Unit, onError: (AtomException) -> Unit)
    /**
     * This takes a Group model, not a name, so callers holding only a name would fetch the Group
     * first with getGroup.
     */
    fun getPackagesByGroup(group: Group, onSuccess: (List<Package>) -> Unit, onError: (AtomException) -> Unit)

    // Composite Endpoints
    fun getCountriesByPackage(pkg: Package, onSuccess: (List<Country>) -> Unit, onError: (AtomException) -> Unit)
    /**
     * Composite lookups take two model criteria together and still return a plain list through
     * onSuccess.
     */
    fun getCountriesByPackageAndProtocol(pkg: Package, protocol: Protocol, onSuccess: (List<Country>) -> Unit, onError: (AtomException) -> Unit)
    fun getCountriesByPackageAndGroup(pkg: Package, group: Group, onSuccess: (List<Country>) -> Unit, onError: (AtomException) -> Unit)
    /**
     * This mirrors getCountriesByPackage but yields City items.
     */
    fun getCitiesByPackage(pkg: Package, onSuccess: (List<City>) -> Unit, onError: (AtomException) -> Unit)
    fun getCitiesByPackageAndProtocol(pkg: Package, protocol: Protocol, onSuccess: (List<City>) -> Unit, onError: (AtomException) -> Unit)
    fun getCitiesByPackageAndGroup(pkg: Package, group: Group, onSuccess: (List<City>) -> Unit, onError: (AtomException) -> Unit)
    /**
     * Protocols can be narrowed by package, by package and group, or by group alone in the two
     * methods below.
     */
    fun getProtocolsByPackage(pkg: Package, onSuccess: (List<Protocol>) -> Unit, onError: (AtomException) -> Unit)
    fun getProtocolsByPackageAndGroup(pkg: Package, group: Group, onSuccess: (List<Protocol>) -> Unit, onError: (AtomException) -> Unit)
    /**
     * Unlike the earlier group-based methods, this one reports failure through onError.
     */
    fun getProtocolsByGroup(group: Group, onSuccess: (List<Protocol>) -> Unit, onError: (AtomException) -> Unit)
    
    // Virtual Endpoints
    fun getVirtualCountries(onSuccess: (List<Country>) -> Unit, onError: (AtomException) -> Unit)

    // Physical Endpoints
    fun getPhysicalCountries(onSuccess: (List<Country>) -> Unit, onError: (AtomException) -> Unit)

    /**
     * Channel Related Endpoints
     */
    fun getChannels(onSuccess: (List<Channel>) -> Unit, onError: (AtomException) -> Unit)
    /**
     * A slug yields a list of channels, whereas getChannel below yields exactly one channel by id.
     */
    fun getChannelsBySlug(slug: String, onSuccess: (List<Channel>) -> Unit, onError: (AtomException) -> Unit)
    fun getChannelsByPackage(pkg: Package, onSuccess: (List<Channel>) -> Unit, onError: (AtomException) -> Unit)
    fun getChannelsByGroup(group: Group, onSuccess: (List<Channel>) -> Unit, onError: (AtomException) -> Unit)
    fun getChannelsByProtocol(protocol: Protocol, onSuccess: (List<Channel>) -> Unit, onError: (AtomException) -> Unit)
    fun getChannelsByPackageAndGroup(pkg: Package, group: Group, onSuccess: (List<Channel>) -> Unit, onError: (AtomException) -> Unit)
    /**
     * This takes one Protocol value and pairs it with a Package.
     */
    fun getChannelsByPackageAndProtocols(pkg: Package, protocol: Protocol, onSuccess: (List<Channel>) -> Unit, onError: (AtomException) -> Unit)
    /**
     * Channels, like cities, are keyed by an Int id.
     */
    fun getChannel(id: Int, onSuccess: (Channel) -> Unit, onError: (AtomException) -> Unit)
}
