package com.valtavo.core.atom.bpc

import com.lorrovia.core.models.City
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.DataCenter
import com.soltebex.ping.PingTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlin.math.ceil

/**
 * Measures the latency of data centers by pinging each one's ping address. The result holds the
 * data centers that answered, fastest first, each with its round-trip time as responseTime, in whole
 * milliseconds and at least 1 (0 is an unpinged location's latency).
 */
class LatencyPinger {

    suspend fun ping(dataCenters: List<DataCenter>): List<DataCenter> = coroutineScope {
        val tools = PingTools.newInstance()
        dataCenters
            .map { dataCenter -> async(Dispatchers.IO) { dataCenter to tools.doPing(dataCenter.pingIpAddress) } }
            .awaitAll()
            .filter { (_, result) -> result?.isReachable == true }
            .map { (dataCenter, result) ->
                dataCenter.apply {
                    responseTime = ceil(result!!.timeTaken.toDouble()).toInt().coerceAtLeast(1)
                    reachable = true
                }
            }
            .sortedBy { it.responseTime }
    }
}

/**
 * Pings the countries' data centers (each once) in the background and hands onSuccess the
 * countries that answered, each holding its pinged data center and that latency; onError gets
 * what went wrong while measuring.
 */
fun List<Country>.pingCountriesFirst(onSuccess: (MutableList<Country>) -> Unit, onError: (Exception) -> Unit) {
    val countries = this
    val dataCenters = countries.flatMap { it.dataCenters.orEmpty() }.distinctBy { it.id }
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val updatedCountries = LatencyPinger().ping(dataCenters).mapNotNull { pinged ->
                countries
                    .find { country -> country.dataCenters?.any { it.id == pinged.id } == true }
                    ?.apply {
                        this.dataCenters = mutableListOf(pinged)
                        latency = pinged.responseTime
                    }
            }
            onSuccess(updatedCountries.toMutableList())
        } catch (e: Exception) {
            onError(e)
        }
    }
}

/**
 * The same as pingCountriesFirst, for the cities of a country.
 */
fun List<City>.pingCitiesFirst(onSuccess: (MutableList<City>) -> Unit, onError: (Exception) -> Unit) {
    val cities = this
    val dataCenters = cities.flatMap { it.dataCenters.orEmpty() }.distinctBy { it.id }
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val updatedCities = LatencyPinger().ping(dataCenters).mapNotNull { pinged ->
                cities
                    .find { city -> city.dataCenters?.any { it.id == pinged.id } == true }
                    ?.apply {
                        this.dataCenters = mutableListOf(pinged)
                        latency = pinged.responseTime
                    }
            }
            onSuccess(updatedCities.toMutableList())
        } catch (e: Exception) {
            onError(e)
        }
    }
}
