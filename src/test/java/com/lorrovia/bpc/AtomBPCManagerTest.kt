/*
 * Tests the inventory manager that the SDK builds at app start against a local HTTP server. Each
 * test first waits until the initial sync has stored countries, then runs callback queries through
 * await, which turns the success and error callbacks into a returned value or a thrown
 * AtomException. Some tests feed models straight to the protocol or local-data services from Koin,
 * to check how updates merge into the stored data. Others inspect the requests the local server
 * recorded, checking their paths and headers.
 */
package com.lorrovia.bpc

import android.os.Looper
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.LocalData
import com.lorrovia.core.models.Package
import com.lorrovia.core.models.Protocol
import com.garvefen.core.helper.WebRequestHelper
import com.garvefen.core.iService.ILocalDataService
import com.garvefen.core.iService.IProtocolService
import com.garvefen.core.models.LocalDataModel
import com.garvefen.core.models.PackagesModel
import com.garvefen.core.models.ProtocolModel
import com.garvefen.core.models.PurposeModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Shadows.shadowOf
import stubhost.HostTestRunner
import stubhost.LocalServer
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

/**
 * Job 22: the inventory layer the SDK starts with the app (App -> AtomManager.initialize -> BPCInitProvider)
 * fetches the inventory from the API stand-in, stores it through the repositories and answers the queries.
 */
@RunWith(HostTestRunner::class)
class AtomBPCManagerTest {

    @Test
    fun inventoryFetchedAtStartAnswersFilteredQueries() {
        val manager = storedInventory()
        // first throws NoSuchElementException if no recorded request hit the inventory path.
        val inventoryCall = LocalServer.start().requests.first { it.path!!.startsWith("/bpc/v3/reseller/inventory/shared/android") }
        assertTrue(inventoryCall.getHeader("X-AccessToken")!!.isNotEmpty())

        // Codes are sorted before comparing, so the order the manager returns is not asserted.
        assertEquals(listOf("DE", "US"), codes(await { ok, err -> manager.getCountriesByProtocol(protocol("WireGuard"), ok, err, false) }))
        assertEquals(listOf("SG"), codes(await { ok, err -> manager.getVirtualCountries(ok, err) }))
        // SG, returned only as a virtual country, is absent from the physical list.
        assertEquals(listOf("DE", "GB", "US"), codes(await { ok, err -> manager.getPhysicalCountries(ok, err) }))
        assertEquals(listOf("GB", "US"), codes(await { ok, err -> manager.getCountriesByPackage(pkg("pkg-basic"), ok, err) }))
        val us = Country().apply { country = "US" }
        // Null city names map to empty strings before sorting.
        assertEquals(listOf("Los Angeles", "New York"), await { ok, err -> manager.getCitiesByCountry(us, ok, err) }.map { it.name.orEmpty() }.sorted())
        // The channels list was asked for this device: the TV-only channel is not in it.
        assertEquals(listOf("stream-one"), await { ok, err -> manager.getChannels(ok, err) }.map { it.slug })
        // Four protocols are stored before the update, TCP among them.
        assertEquals(4, await { ok, err -> manager.getProtocols(ok, err) }.size)
        // A later sync that deletes a protocol leaves it out of the list.
        val update = LocalDataModel().apply { protocols = listOf(ProtocolModel().apply { protocol = "TCP"; deleted = true }) }
        // Only TCP is in the update, marked deleted; an empty LocalData is passed alongside.
        runBlocking { KoinJavaComponent.get<IProtocolService>(IProtocolService::class.java).updateProtocol(update, LocalData()) }
        // With TCP deleted, three protocols remain.
        assertEquals(listOf("IKEV", "UDP", "WireGuard"), await { ok, err -> manager.getProtocols(ok, err) }.map { it.protocol.orEmpty() }.sorted())
    }

    @Test
    fun protocolUpdateAddingASwitchKeepsTheStoredOnes() {
        val manager = storedInventory()
        // The update's switch entries carry the changed switches in their own protocol_switch.
        val switches = ProtocolModel().apply { protocolSwitches = listOf(ProtocolModel().apply { protocol = "IKEV"; added = true }) }
        // UDP is marked updated, with one switch entry that adds IKEV. The expected pair shows the
        // TCP switch already stored stays alongside the added IKEV.
        val update = LocalDataModel().apply { protocols = listOf(ProtocolModel().apply { protocol = "UDP"; updated = true; protocolSwitches = listOf(switches) }) }
        runBlocking { KoinJavaComponent.get<IProtocolService>(IProtocolService::class.java).updateProtocol(update, LocalData()) }
        val udp = await<Protocol> { ok, err -> manager.getProtocol("UDP", ok, err) }
        assertEquals(listOf("IKEV", "TCP"), udp.protocolSwitches.orEmpty().map { it.protocol.orEmpty() }.sorted())
    }

    @Test
    fun packageQueriesRejectMissingOrUnknownIdsAndEmptyResults() {
        val manager = storedInventory()
        // Each rejection case is pinned to its own error code; this one is a package with no id
        // set.
        assertEquals(7208, failure { ok, err -> manager.getCountriesByPackage(Package(), ok, err) }.errorCode)
        assertEquals(7032, failure { ok, err -> manager.getCountriesByPackage(pkg("pkg-unknown"), ok, err) }.errorCode)
        // A known package without countries: one retry, then the empty-list error.
        assertEquals(7210, failure { ok, err -> manager.getCountriesByPackage(pkg("pkg-channels"), ok, err) }.errorCode)
    }

    @Test
    fun aFullInventoryKeepsThePurposesItsPackagesName() {
        // The package names its purpose by id only, and the full name appears in the top-level
        // purposes list.
        val model = LocalDataModel().apply {
            purposes = listOf(PurposeModel().apply { id = 7; name = "Streaming" })
            packages = listOf(PackagesModel().apply { id = "pkg-stream"; purpose = listOf(PurposeModel().apply { id = 7 }) })
        }
        val service = KoinJavaComponent.get<ILocalDataService>(ILocalDataService::class.java)
        val localData = runBlocking { service.prepareDataForInsertion(model) }
        // The expected name shows the package's purpose is filled in from the purposes list by id;
        // single throws unless exactly one package was prepared.
        assertEquals(listOf("Streaming"), localData.inventoryPackages!!.single().purpose.orEmpty().map { it.name })
    }

    @Test
    fun laterSyncSendsStoredTimestampAndKeepsInventoryWhenNothingChanged() {
        val manager = storedInventory()
        val service = KoinJavaComponent.get<ILocalDataService>(ILocalDataService::class.java)
        // A second sync after the inventory is stored must put the stored timestamp into the
        // request path.
        runBlocking { service.saveOrUpdateInventory() }
        assertTrue(LocalServer.start().requests.any { it.path!!.startsWith("/bpc/v3/reseller/inventory/shared/android/1700000000") })
        // The country count stays at four after a sync that changes nothing.
        assertEquals(4, await { ok, err -> manager.getCountries(ok, err) }.size)
    }

    @Test
    fun aPostCarriesTheCallersHeaders() {
        storedInventory()
        val helper = KoinJavaComponent.get<WebRequestHelper>(WebRequestHelper::class.java)
        runBlocking { helper.post("https://api.example/bpc/post-check", hashMapOf("a" to "1"), hashMapOf("X-AccessToken" to "token-1")) }
        // last picks the most recent request to that path, so an earlier post cannot satisfy the
        // check.
        assertEquals("token-1", LocalServer.start().requests.last { it.path == "/bpc/post-check" }.getHeader("X-AccessToken"))
    }

    /** The manager the SDK's start created, once its first sync has stored the inventory. */
    private fun storedInventory(): AtomBPCManager {
        // The instance is null until the SDK start has created it, and the double bang then fails.
        val manager = AtomBPCManagerImpl.getInstance()!!
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            // An AtomException while nothing is stored yet counts as empty, so polling continues
            // every 100 ms for up to 30 seconds.
            val countries = try { await<List<Country>> { ok, err -> manager.getCountries(ok, err) } } catch (e: AtomException) { emptyList() }
            if (countries.isNotEmpty()) return manager
            check(System.currentTimeMillis() < deadline) { "inventory never stored" }
            Thread.sleep(100)
        }
    }

    private fun protocol(slug: String) = Protocol().apply { protocol = slug; name = slug }

    private fun pkg(id: String) = Package().apply { this.id = id }

    private fun codes(countries: List<Country>) = countries.map { it.country.orEmpty() }.sorted()

    /**
     * If the query answers successfully, the AssertionError thrown is not an AtomException, so it
     * escapes the catch and fails the test.
     */
    private fun failure(call: ((List<Country>) -> Unit, (AtomException) -> Unit) -> Unit): AtomException =
        try {
            await(call)
            throw AssertionError("expected an error")
        } catch (e: AtomException) {
            e
        }

    /** Runs a callback query, idling the main looper (where some answers are posted) until it answers. */
    private fun <T> await(call: ((T) -> Unit, (AtomException) -> Unit) -> Unit): T {
        // Both callbacks write to the same reference; the type of the stored value later tells
        // success from error.
        val result = AtomicReference<Any?>()
        val done = CountDownLatch(1)
        // The count-down comes after the set, so the waiting thread sees the value once the latch
        // opens.
        call({ result.set(it); done.countDown() }, { result.set(it); done.countDown() })
        val deadline = System.currentTimeMillis() + 20_000
        // Waits 10 ms at a time and idles the main looper in between; after 20 seconds, check
        // throws IllegalStateException.
        while (!done.await(10, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < deadline) { "no answer" }
        }
        val value = result.get()
        // An error is rethrown; any other value is cast without a check, so a wrong T fails only
        // where the result is used.
        if (value is AtomException) throw value
        @Suppress("UNCHECKED_CAST")
        return value as T
    }
}
