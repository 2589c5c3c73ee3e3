/*
 * Checks the app settings store from the graph. Each setter's value must come back from its
 * getter, defaults must hold before any write, and clearSession must reset the user's choices
 * while keeping the install mark. Two tests first write a registered user with only a uuid
 * straight into encrypted storage, then touch values tied to that user. Another test rebuilds the
 * store repeatedly over the same encrypted storage and Gson, to show that construction leaves a
 * stored flag as written.
 */
package app.preferences

import app.di.DaggerAppComponent
import app.widget.ConnectionWidget
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.SignInSteps
import di.ComponentProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubhost.HostTestRunner

/** The app's settings store (AppState, built by the App's graph): each value is read back under the key it was written with. */
@RunWith(HostTestRunner::class)
class AppPreferencesTest {
    private val state: AppState =
        ComponentProvider.getComponent(ConnectionWidget.Dependencies::class.java, RuntimeEnvironment.getApplication()).preferences

    @Test
    fun settersAndGettersShareTheirKeys() {
        // Before any write in this test, the protocol reads as Automatic.
        assertEquals("Automatic", state.protocol)
        state.setProtocol("TCP")
        assertEquals("TCP", state.protocol)

        // Connect-to-fallback: on until turned off.
        assertTrue(state.isConnectToFallbackEnabled)
        state.setConnectToFallback(false)
        assertFalse(state.isConnectToFallbackEnabled)

        // Automatic port status and port ranges are kept per protocol, each write keeping the others.
        state.setAutomaticPortEnabled("UDP", false)
        state.setAutomaticPortEnabled("TCP", true)
        assertFalse(state.isAutomaticPortEnabled("UDP"))
        assertTrue(state.isAutomaticPortEnabled("TCP"))
        // IKEV was never written, so true here is the value for a protocol without its own entry.
        assertTrue(state.isAutomaticPortEnabled("IKEV"))
        state.setMultiportRange("UDP", "1194")
        state.setMultiportRange("TCP", "443")
        assertEquals("1194", state.getMultiportRange("UDP"))
        assertEquals("443", state.getMultiportRange("TCP"))

        val germany = AtomDataManager.Location(name = "Germany", code = "DE")
        state.setLastRecentLocation(germany)
        // The location read back must equal the one written.
        assertEquals(germany, state.lastRecentLocation)
        state.setLastRecentLocation(null)
        assertNull(state.lastRecentLocation)
        state.setDefaultLocation(germany)
        // The default location is compared by code only.
        assertEquals("DE", state.defaultLocation?.code)
    }

    @Test
    fun clearSessionDropsTheUsersChoicesOnly() {
        state.setProtocol("UDP")
        state.setConnectToFallback(false)
        state.recordAppInstall() // the device-wide "app installed" mark
        state.clearSession()
        assertEquals("Automatic", state.protocol)
        assertTrue(state.isConnectToFallbackEnabled)
        // The install mark written just before survives clearSession, while the protocol and
        // fallback return to their defaults.
        assertTrue(state.isAppInstallRecorded)
    }

    @Test
    fun aNewStartKeepsThePersonalisedServerChoice() {
        // The cast to the generated component gives access to its provider fields.
        val component = SignInSteps.component as DaggerAppComponent
        // Both values are tried, so a constructor that forces the flag either way is caught.
        for (enabled in listOf(true, false)) {
            state.setPersonalizedServerEnabled(enabled)
            repeat(10) {
                // Each app start builds the store anew over the same files.
                AppPreferences(RuntimeEnvironment.getApplication(), component.provideEncryptedLocalStorageProvider.get(), component.provideGsonProvider.get())
                assertEquals(enabled, state.isPersonalizedServerEnabled)
            }
        }
    }

    @Test
    fun aUserWithoutVpnCredentialsReadsBackTheRatingCounts() {
        (SignInSteps.component as DaggerAppComponent).provideEncryptedLocalStorageProvider.get().setString("registered_user", """{"uuid":"u-1"}""")
        state.setAskForStoreRatingCount(4)
        state.lowerRatingPromptPercentage()
        // Lowering the prompt percentage leaves the count as set.
        assertEquals(4, state.askForStoreRatingCount)
        assertEquals(2, state.ratingPromptPercentage)
    }

    @Test
    fun resetConnectionRemovesTheDataOfAUserWithoutVpnCredentials() {
        (SignInSteps.component as DaggerAppComponent).provideEncryptedLocalStorageProvider.get().setString("registered_user", """{"uuid":"u-1"}""")
        state.setUserPermissions(listOf("gateways"))
        // After resetConnection the permissions read back as null, not as an empty list.
        state.resetConnection()
        assertNull(state.userPermissions)
    }
}
