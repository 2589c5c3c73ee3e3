/*
 * Converts SDK models (Country, City, Protocol, DataCenter) into AtomDataManager's own Location,
 * Protocol and DataCenter types. It also builds a fixed United States location to fall back on.
 * Country.toLocation nests each of its cities through City.toLocation. Both turn their data
 * centers and protocols into manager types through the private list helpers. The JvmName
 * annotation keeps the Java-facing class name as AtomDataManagerKt.
 */
@file:JvmName("AtomDataManagerKt")

package com.valtavo.core.atom.bpc

import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.DataCenter
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.ServerFilter

const val COUNTRY_JSON_FILE_NAME = "countries_p2p_sorting.json"

/**
 * Builds the US country entirely from literals, with UDP, TCP, IKEV and WireGuard, and UDP as the
 * recommended protocol, so the result never depends on fetched data.
 */
fun getDefaultRecommendedCountry(): AtomDataManager.Location {
    val defaultRecommendedCountry = Country().apply {
        country = "US"
        name = "United States"
        isoCode = "US"
        latitude = 37.09024
        longitude = -95.712891
        val protocols = ArrayList<Protocol>()
        val udpProtocol = Protocol().apply {
            name = "UDP"
            defaultPortNumber = 1210
            protocol = "UDP"
            isMultiport = true
            multiportRange = "53, 5500-30000"
        }
        val tcpProtocol = Protocol().apply {
            name = "TCP"
            defaultPortNumber = 80
            protocol = "TCP"
            isMultiport = true
            multiportRange = "80, 5500-30000"
        }
        val IKEV = Protocol().apply {
            name = "IKEV"
            defaultPortNumber = 0
            protocol = "IKEV"
        }
        val wireGuard = Protocol().apply {
            name = "WireGuard"
            defaultPortNumber = 0
            protocol = "WireGuard"
        }
        protocols.add(udpProtocol)
        protocols.add(tcpProtocol)
        protocols.add(IKEV)
        protocols.add(wireGuard)
        this.protocols = protocols
        recommendedProtocol = udpProtocol
    }
    // toLocation copies recommendedProtocol's name, so this location carries "UDP" as its
    // recommendedProtocol, and ping is false.
    return defaultRecommendedCountry.toLocation(false)
}

/**
 * A null name or protocol becomes an empty string.
 */
fun Protocol.toAtomDataManagerProtocol(): AtomDataManager.Protocol =
        AtomDataManager.Protocol(this.name.orEmpty(), this.protocol.orEmpty())

/**
 * Does the same mapping as toAtomDataCenterListForCity, and each call returns a new mutable list.
 */
internal fun List<AtomDataManager.DataCenter>.toAtomDataCenterList() : MutableList<DataCenter> =
        map { it.toAtomDataCenter() }.toMutableList()

internal fun List<AtomDataManager.DataCenter>.toAtomDataCenterListForCity() : MutableList<DataCenter> =
        map { it.toAtomDataCenter() }.toMutableList()

internal fun List<AtomDataManager.Protocol>.toAtomProtocolList() : MutableList<Protocol> =
        map { it.toAtomProtocol() }.toMutableList()

internal fun List<AtomDataManager.ServerFilter>.toAtomServerFilterList() : MutableList<ServerFilter> =
        map { it.toAtomServerFilter() }.toMutableList()

/**
 * Null entries are accepted. Each one becomes a data center with id 0, empty hostname and ping
 * address, the largest possible response time (Int.MAX_VALUE) and both flags false.
 */
private fun List<DataCenter?>.toDataCenterList(): List<AtomDataManager.DataCenter> =
        map {
            AtomDataManager.DataCenter(
                    id = it?.id ?: 0,
                    hostname = it?.hostName ?: "",
                    pingIpAddress = it?.pingIpAddress ?: "",
                    responseTime = it?.responseTime ?: Int.MAX_VALUE,
                    reachable = it?.reachable ?: false,
                    active = it?.active ?: false
            )
        }
/**
 * Unlike toDataCenterList, entries must be non-null. responseTime, reachable and active are copied
 * as they are, and only id, hostname and pingIpAddress get defaults.
 */
private fun List<DataCenter>.toDataCenterListForCity(): List<AtomDataManager.DataCenter> =
        map {
            AtomDataManager.DataCenter(
                    id = it.id?: 0,
                    hostname = it.hostName ?: "",
                    pingIpAddress = it.pingIpAddress ?: "",
                    responseTime = it.responseTime,
                    reachable = it.reachable,
                    active = it.active
            )
        }

/**
 * Code and id both take the country code, which is empty when null. Nested cities always get ping
 * false, whatever isPing is. Missing data centers give an empty list, while missing protocols
 * leave protocols null.
 */
fun Country.toLocation(isPing: Boolean): AtomDataManager.Location {
    return AtomDataManager.Location(
        code = country.orEmpty(),
        name = name ?: "",
        id = country.orEmpty(),
        ping = isPing,
        latency = latency,
        locationType = AtomDataManager.LocationType.Country,
        recommendedProtocol = recommendedProtocol?.name,
        dataCenters = dataCenters?.toDataCenterList() ?: listOf(),
        locations = (cities ?: emptyList()).map { it.toLocation(false) } as ArrayList<AtomDataManager.Location>,
        isVirtual = isVirtual,
        protocols = protocols?.toProtocolList()
    )
}

/**
 * Wraps the mapped protocols in a new ArrayList, turning a null name or protocol into an empty
 * string.
 */
private fun List<Protocol>.toProtocolList(): ArrayList<AtomDataManager.Protocol> =
        ArrayList(
                map {
                    AtomDataManager.Protocol(
                            name = it.name.orEmpty(),
                            protocol = it.protocol.orEmpty()
                    )
                }
        )

/**
 * Code holds the parent country and id the city id as text. A null country becomes the string
 * "null" through toString. Missing protocols give an empty list.
 */
fun City.toLocation(isPing: Boolean): AtomDataManager.Location {
    return AtomDataManager.Location(
        code = country.toString(),
        name = name ?: "",
        id = id.toString(),
        latency = latency,
        ping = isPing,
        locationType = AtomDataManager.LocationType.City,
        recommendedProtocol = recommendedProtocol?.name,
        dataCenters = dataCenters?.toDataCenterListForCity() ?: listOf(),
        protocols = protocols?.toProtocolList() ?: arrayListOf()
    )
}
