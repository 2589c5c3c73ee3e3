/*
 * Writes through the connection settings object from the app graph and reads through a fresh
 * instance built over the same preferences, persistence storage and Gson, so only values that
 * reached storage are seen. One test checks that each field round-trips and that the reported
 * automatic-port status follows the protocol held in the app preferences. The other checks what
 * reset empties, and that the connected location survives reset until it is set to null.
 */
package app.connection

import app.widget.ConnectionWidget
import com.valtavo.core.atom.bpc.AtomDataManager
import di.ComponentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubhost.HostTestRunner

/** The connection's settings (ConnectionSettings from the App's graph): what a connection records and what reset clears. */
@RunWith(HostTestRunner::class)
class ConnectionSettingsTest {
    /**
     * Obtained through the widget's dependencies entry point, so these are the same graph objects
     * the widget uses.
     */
    private val deps =
        ComponentProvider.getComponent(ConnectionWidget.Dependencies::class.java, RuntimeEnvironment.getApplication())
    private val settings = deps.locationCache

    /** A second instance over the same stores: it sees only what was stored. */
    private fun reread() = ConnectionSettings(settings.preferences, settings.persistenceStorage, deps.gson)

    @Test
    fun eachFieldIsStoredUnderItsOwnKey() {
        settings.selectedInterface = "Widget"
        settings.selectedScreen = "Gateway"
        settings.connectVia = "Home"
        settings.setSelectedProtocol("TCP")
        settings.connectedLocation = AtomDataManager.Location(name = "Germany", code = "DE")
        // The app-wide protocol is set to UDP, distinct from the connection's selected TCP, and
        // only UDP's automatic port is turned off, so false can be read back only if the lookup
        // follows UDP.
        deps.preferences.setProtocol("UDP")
        deps.preferences.setAutomaticPortEnabled("UDP", false)

        val stored = reread()
        assertEquals("Widget", stored.selectedInterface)
        assertEquals("Gateway", stored.selectedScreen)
        // The location is stored as an object and rebuilt by the new instance; its code confirms
        // the round trip.
        assertEquals("DE", stored.connectedLocation?.code)
        val properties = stored.getState()
        assertEquals("Home", properties.connectVia)
        assertEquals("TCP", properties.selectedProtocol)
        // The automatic port status reported is the current protocol's.
        assertEquals(false, properties.automaticPortStatus)
    }

    @Test
    fun resetClearsTheConnectionButNotTheLocation() {
        settings.connectVia = "Home"
        settings.selectedInterface = "Widget"
        settings.setSelectedProtocol("TCP")
        settings.connectedLocation = AtomDataManager.Location(name = "Germany", code = "DE")
        // Set to true first, so the effect of reset on filteredServerRequested can be observed.
        deps.preferences.setFilteredServerRequested(true)
        settings.reset()

        val stored = reread()
        // Reset leaves empty strings, not nulls, in the cleared fields.
        assertEquals("", stored.connectVia)
        assertEquals("", stored.selectedInterface)
        assertEquals("", stored.selectedProtocol)
        assertFalse(stored.getState().filteredServerRequested)
        assertEquals("DE", stored.connectedLocation?.code)
        // Assigning null removes the stored location, so a fresh instance reads null.
        settings.connectedLocation = null
        assertNull(reread().connectedLocation)
    }
}
