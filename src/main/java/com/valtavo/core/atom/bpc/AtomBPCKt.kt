/*
 * Converts the SDK's Country, City, Protocol, DataCenter and ServerFilter models to and from the
 * AtomBPC wrapper types, and builds a fixed fallback country. Country.toAtomBPCLocation is the
 * entry point toward AtomBPC. It maps each city through City.toAtomBPCLocation and each protocol
 * and data-center list through the private helpers below. Those helpers replace null strings with
 * "" and most null lists with empty ones. The fallback builder fills a Country by hand and sends
 * it through the same path. The list functions toward the SDK only apply the per-item conversions
 * in order.
 */
package com.valtavo.core.atom.bpc

import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.DataCenter
import com.lorrovia.core.models.Protocol
import com.lorrovia.sdk.android.ServerFilter

import java.util.ArrayList

const val PROXY_COUNTRIES_JSON_FILE_NAME: String = "proxy_countries.json"

/**
 * Returns the fallback country location with four protocols and no cities or data centers. Because
 * those lists are null, locations and dataCenters come out empty. Passing false makes ping false.
 */
fun getDefaultRecommendedAtomBPCCountry(): AtomBPC.Location {
    val defaultRecommendedCountry = Country()
    defaultRecommendedCountry.country = "US"
    defaultRecommendedCountry.name = "United States"
    defaultRecommendedCountry.isoCode = "US"
    defaultRecommendedCountry.latitude = 37.09024
    defaultRecommendedCountry.longitude = -95.712891

    val protocols = arrayListOf<Protocol>()

    val protocol1 = Protocol()
    protocol1.name = "UDP"
    protocol1.defaultPortNumber = 1210
    protocol1.protocol = "UDP"
    protocol1.isMultiport = true
    protocol1.multiportRange = "53, 5500-30000"
    protocols.add(protocol1)

    val protocol2 = Protocol()
    protocol2.name = "TCP"
    protocol2.defaultPortNumber = 80
    protocol2.protocol = "TCP"
    protocol2.isMultiport = true
    protocol2.multiportRange = "80, 5500-30000"
    protocols.add(protocol2)

    // The IKEV and WireGuard entries leave isMultiport and multiportRange at Protocol's own
    // defaults.
    val protocol5 = Protocol()
    protocol5.name = "IKEV"
    protocol5.defaultPortNumber = 0
    protocol5.protocol = "IKEV"
    protocols.add(protocol5)

    val protocol6 = Protocol()
    protocol6.name = "WireGuard"
    protocol6.defaultPortNumber = 0
    protocol6.protocol = "WireGuard"
    protocols.add(protocol6)

    defaultRecommendedCountry.protocols = protocols
    // The recommended protocol is one of the listed objects, so the resulting Location's
    // recommendedProtocol is "UDP".
    defaultRecommendedCountry.recommendedProtocol = protocol1

    return defaultRecommendedCountry.toAtomBPCLocation(false)
}

/**
 * A null name or protocol becomes "", so the AtomBPC protocol never holds null text.
 */
fun Protocol.toAtomBPCProtocol(): AtomBPC.Protocol {
    return AtomBPC.Protocol(name.orEmpty(), protocol.orEmpty())
}

/**
 * Builds the list in a mutable buffer and returns a read-only copy, keeping input order and size.
 */
internal fun List<AtomBPC.Protocol>.toAtomProtocolList(): List<Protocol> {
    val protocolList = mutableListOf<Protocol>()
    forEach {
        protocolList.add(it.toAtomProtocol())
    }
    return protocolList.toList()
}

internal fun List<AtomBPC.ServerFilter>.toAtomServerFilterList(): List<ServerFilter> {
    val serverFilterList = mutableListOf<ServerFilter>()
    forEach {
        serverFilterList.add(it.toAtomServerFilter())
    }
    return serverFilterList.toList()
}

internal fun List<AtomBPC.DataCenter>.toAtomDataCenterList(): List<DataCenter> {
    val dataCenterList = mutableListOf<DataCenter>()
    forEach {
        dataCenterList.add(it.toAtomDataCenter())
    }
    return dataCenterList.toList()
}

internal fun List<AtomBPC.DataCenter>.toAtomDataCenterListForCity(): List<DataCenter> {
    val dataCenterList = mutableListOf<DataCenter>()
    forEach {
        dataCenterList.add(it.toAtomDataCenter())
    }
    return dataCenterList.toList()
}

/**
 * Keeps input order. A protocol with null fields still yields an entry, with "" in place of each
 * null.
 */
private fun List<Protocol>.toProtocolList(): ArrayList<AtomBPC.Protocol> {
    val protocolList = arrayListOf<AtomBPC.Protocol>()
    forEach { protocol ->
        protocolList.add(
            AtomBPC.Protocol(
                protocol.name.orEmpty(),
                protocol.protocol.orEmpty()
            ))
    }
    return protocolList
}

// Missing data centers map to an unreachable, inactive placeholder entry.
private fun List<DataCenter?>.toDataCenterList(): List<AtomBPC.DataCenter> {
    val dataCenterList = mutableListOf<AtomBPC.DataCenter>()
    // Null entries are kept as placeholders, so the output has the same size and order as the
    // input.
    forEach { dataCenter ->
        dataCenterList.add(
            AtomBPC.DataCenter(
                id = dataCenter?.id ?: 0,
                hostname = dataCenter?.hostName ?: "",
                pingIpAddress = dataCenter?.pingIpAddress ?: "",
                responseTime = dataCenter?.responseTime ?: Int.MAX_VALUE,
                reachable = dataCenter?.reachable ?: false,
                active = dataCenter?.active ?: false
            )
        )
    }
    return dataCenterList
}

/**
 * Elements here are non-null. Only id, hostname and pingIpAddress get defaults; responseTime,
 * reachable and active are copied unchanged.
 */
private fun List<DataCenter>.toDataCenterListForCity(): List<AtomBPC.DataCenter> {
    val dataCenterList = mutableListOf<AtomBPC.DataCenter>()
    forEach { dataCenter ->
        dataCenterList.add(
            AtomBPC.DataCenter(
                id = dataCenter.id ?: 0,
                hostname = dataCenter.hostName ?: "",
                pingIpAddress = dataCenter.pingIpAddress ?: "",
                responseTime = dataCenter.responseTime,
                reachable = dataCenter.reachable,
                active = dataCenter.active
            )
        )
    }
    return dataCenterList
}

/**
 * Both code and id come from country, so "US" gives code "US" and id "US". The cached flag becomes
 * ping.
 */
fun Country.toAtomBPCLocation(cached: Boolean): AtomBPC.Location {
    return AtomBPC.Location(
        code = country.orEmpty(),
        name = name ?: "",
        id = country.orEmpty(),
        latency = latency,
        ping = cached,
        isVirtual = isVirtual,
        locationType = AtomBPC.LocationType.Country,
        recommendedProtocol = recommendedProtocol?.name,
        protocols = protocols?.toProtocolList(),
        locations = cities?.map {
            // Cities always map with false, whatever cached this country was given.
            it.toAtomBPCLocation(false)
        } ?: emptyList(),
        dataCenters = dataCenters?.toDataCenterList() ?: emptyList()
    )
}

/**
 * code holds the country as text, and id the numeric id as text. Unlike
 * Country.toLocation, null protocols become an empty list, and isVirtual and cityList keep their
 * defaults.
 */
fun City.toAtomBPCLocation(cached: Boolean): AtomBPC.Location {
    return AtomBPC.Location(
        code = country.toString(),
        name = name ?: "",
        id = id.toString(),
        latency = latency,
        ping = cached,
        locationType = AtomBPC.LocationType.City,
        recommendedProtocol = recommendedProtocol?.name,
        protocols = protocols?.toProtocolList() ?: arrayListOf(),
        dataCenters = dataCenters?.toDataCenterListForCity() ?: emptyList(),
    )
}
