/*
 * Creates the manifest's messaging service by class name with Robolectric and calls its callbacks
 * directly. The token test reads BackendApi.PUSH_TOKENS, a map keyed by backend user name, and
 * clears it first so earlier tests leave no entries. The message test builds a RemoteMessage whose
 * ins_dl_json data carries an intrusive flag and a destination link. It then lets the main looper
 * run and inspects the activities the application started.
 */
package com.valtavo.service.firebase.push

import android.app.Service
import android.os.Bundle
import android.os.Looper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.valtavo.core.data.SignInSteps
import com.valtavo.ui.dashboard.DashboardActivity
import com.valtavo.ui.settings.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.BackendApi
import stubhost.HostTestRunner
import java.time.Duration

/** Job 16: the manifest's messaging service: a new token is registered at the backend, a push opens its deep link in the dashboard. */
@RunWith(HostTestRunner::class)
class PushServiceTest {

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()


    private val app = RuntimeEnvironment.getApplication()

    @Suppress("UNCHECKED_CAST")
    private fun service(): FirebaseMessagingService {
        // Loaded by name and cast to Service; buildService(...).create() runs onCreate, and every
        // call makes a new service instance.
        val type = Class.forName("com.valtavo.service.firebase.push.MyFirebaseMessagingService") as Class<Service>
        return Robolectric.buildService(type).create().get() as FirebaseMessagingService
    }

    @Test
    fun newTokenIsRegisteredForTheSignedInAccountOnly() {
        BackendApi.PUSH_TOKENS.clear()
        service().onNewToken("fcm-before-sign-in")
        // Before sign-in, the token must not reach the backend's map under any key.
        assertFalse(BackendApi.PUSH_TOKENS.containsValue("fcm-before-sign-in"))

        SignInSteps.register("cara@globex.test", "cara-pass-3", "globex")
        service().onNewToken("fcm-token-7")
        // The key is the workspace and the name part of the email joined by an underscore.
        assertEquals("fcm-token-7", BackendApi.PUSH_TOKENS["globex_cara"])
    }

    /**
     * intrusive and link are spliced unescaped into the JSON text, so link must not contain
     * quotes.
     */
    private fun message(intrusive: Boolean, link: String) = RemoteMessage(Bundle().apply {
        putString("source", "Insider")
        putString("ins_dl_json", "{\"is_instrusive\":$intrusive,\"destination\":\"$link\"}")
    })

    @Test
    fun intrusivePushOpensTheDashboardWithItsDeepLink() {
        val link = "pureb2b://purelinks/OPEN-SCREEN/settings"
        val quiet = message(false, link)
        service().onMessageReceived(quiet)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // A non-intrusive push starts no activity within two seconds of looper time.
        assertNull(shadowOf(app).nextStartedActivity)

        val intrusive = message(true, link)
        service().onMessageReceived(intrusive)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, opened.component!!.className)
        // The intrusive push starts the dashboard with the link as its data string.
        assertEquals(link, opened.dataString)
        // The dashboard routes it: the link's screen opens.
        Robolectric.buildActivity(DashboardActivity::class.java, opened).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Skips started intents without a component until the first one with a component, which
        // must be the settings screen.
        assertEquals(SettingsActivity::class.java.name, generateSequence { shadowOf(app).nextStartedActivity }.first { it.component != null }.component!!.className)
    }
}
