/*
 * Covers the proxy protocol from two sides. One test runs the app's dial, which must end with a
 * single error event and never start ProxyService. The other starts ProxyService directly, with
 * credentials and proxy properties set in AppUtils, and it must stop itself after its first start
 * command.
 */
package com.lorrovia.sdk.android

import app.util.AppUtils
import com.gartedex.proxy.ProxyService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import proxy.Credentials
import proxy.ProxyProperties
import stubhost.Accounts
import stubhost.HostTestRunner

/** Job 21 (proxy): the SDK keeps its proxy engine to the applications it lists; this app's proxy dial is refused (6006) before any engine starts. */
@RunWith(HostTestRunner::class)
class ProxyConnectTest {

    @Test
    fun proxyDialIsRefusedForThisApplication() {
        Accounts.get().setStatus("ana@northwind.test", "northwind", "active")
        val (recorder, started) = SdkDial.connect("Proxy", "northwind_ana", "Vp-ana-7731") { events -> events.any { it == "connected" || it.startsWith("error:") } }
        // Comparing the whole list means no connecting or connected event may come before the
        // error.
        assertEquals(listOf("error:6006"), recorder.events)
        assertFalse(started.toString(), started.contains(ProxyService::class.java.name))
    }

    @Test
    fun proxyServiceStopsItselfOnceTheTunnelIsStarted() {
        AppUtils.credentials = Credentials("northwind_ana", "Vp-ana-7731")
        AppUtils.proxyProperties = ProxyProperties("127.0.0.1", "proxy-api.example", "8080", "http", null)
        val service = Robolectric.buildService(ProxyService::class.java).create().startCommand(0, 1).get()
        // isStoppedBySelf is true only if the service called stopSelf itself.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
