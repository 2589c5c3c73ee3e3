/*
 * Runs the shortcuts view model's location source with the protocol set to Proxy and checks the
 * fallback list: three countries in a fixed order, all of country type, with priorities 3, 2, 1.
 * The view model is built through the app's own factory map, so it gets the same dependencies it
 * would get on screen.
 */
package com.valtavo.core.atom.bpc

import app.di.DaggerAppComponent
import app.di.ViewModelFactories
import com.valtavo.core.data.SignInSteps
import com.valtavo.ui.shortcuts.ShortcutsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubhost.HostTestRunner

/** Shortcut locations with the Proxy protocol and no proxy account: the bundled proxy_countries.json, ranked by the sorting asset. */
@RunWith(HostTestRunner::class)
class AtomBPCTest {

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()

    @Test
    fun proxyCountriesFallBackToTheBundledList() {
        val component = SignInSteps.component as DaggerAppComponent
        // The protocol is stored before the view model is created, so its location source sees
        // Proxy.
        component.providePersistenceStorageProvider.get().setProtocol("Proxy")
        val viewModel = ViewModelFactories(component, null).creatorsByName()[ShortcutsViewModel::class.java.name]!!.get() as ShortcutsViewModel
        // getLocations suspends; runBlocking waits for it on the test thread.
        val locations = runBlocking { viewModel.atomBPC.getLocations() }
        assertEquals(listOf("US", "DE", "GB"), locations.map { it.id })
        assertEquals(listOf(AtomBPC.LocationType.Country), locations.map { it.locationType }.distinct())
        assertEquals(listOf(3, 2, 1), locations.map { it.priority })
    }
}
