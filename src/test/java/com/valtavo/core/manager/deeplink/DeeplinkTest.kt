/*
 * Delivers deep links as Android would and checks the screen each link opens, as well as the
 * parsed form the dispatcher returns. open resolves a browsable ACTION_VIEW intent against the
 * manifest and sets up the matching activity with that intent. It then lets two seconds of
 * main-looper time pass and drains started activities until one names a component. The parser
 * tests call the dispatcher from the Dagger component directly, resetting it once before a link
 * with another scheme and host.
 */
package com.valtavo.core.manager.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.offer.FreeTrialOffer
import com.valtavo.core.manager.deeplink.DeepLinkResult.DeepLinkLogin
import com.valtavo.core.model.DislikeReason
import com.valtavo.ui.locations.LocationsActivity
import com.valtavo.ui.settings.ui.support.TroubleshootBaseActivity
import app.di.DaggerAppComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import com.valtavo.core.data.SignInSteps
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubhost.HostTestRunner
import java.time.Duration

/** Job 15: a link Android delivers to the dashboard runs through DashboardViewModel and DeeplinkEventHandler to its screen. */
@RunWith(HostTestRunner::class)
class DeeplinkTest {

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()

    private val app = RuntimeEnvironment.getApplication()

    /** Opens the link as a browser does (the activity the manifest's filter picks), returns the screen it started. */
    private fun open(link: String): Intent {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity returns null when no intent filter matches, and the !! turns that into a
        // failure at this point.
        val target = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildActivity(Class.forName(target.name) as Class<android.app.Activity>, view.setClassName(app, target.name)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // generateSequence keeps taking nextStartedActivity and skips intents without a component;
        // when the queue runs dry the sequence ends and first throws.
        return generateSequence { shadowOf(app).nextStartedActivity }.first { it.component != null }
    }

    @Test
    fun linksOpenTheirScreensOneAfterAnother() {
        assertEquals(LocationsActivity::class.java.name, open("pureb2b://purelinks/OPEN-SCREEN/locations").component!!.className)
        // A second link, to a new dashboard of the same process, is routed too.
        val support = open("pureb2b://purelinks/TROUBLESHOOTING/slow_speed")
        assertEquals(TroubleshootBaseActivity::class.java.name, support.component!!.className)
        // The reason is carried as a parcelable DislikeReason whose slug is the link's last path
        // segment.
        assertEquals("slow_speed", support.getParcelableExtra<DislikeReason>("reason")!!.slug)
    }

    @Test
    fun parserReadsLoginStepActionArgumentsAndRejectsOtherHosts() = runBlocking {
        val manager = (SignInSteps.component as DaggerAppComponent).deeplinkDispatcherProvider.get()

        // A Login segment placed before the action is read as the parsed link's pre-action.
        assertEquals(DeepLinkLogin.Login.INSTANCE, manager.parseDeeplinkData(Uri.parse("pureb2b://purelinks/Login/OPEN-SCREEN/settings/1"))!!.preAction)

        // A segment that is no web address leaves the url empty (the dashboard then rejects the link).
        assertEquals("", manager.parseDeeplinkData(Uri.parse("pureb2b://purelinks/OPEN-URL/not a url"))!!.url)

        val refer = "pureb2b://purelinks/REFER/NW-FRIEND-01"
        // The referral keeps both the code segment and the whole link string.
        assertEquals(FreeTrialOffer("NW-FRIEND-01", refer), manager.parseDeeplinkData(Uri.parse(refer))!!.referral)

        manager.reset()
        // A link with the https scheme and a different host is parsed to null instead of an
        // object.
        assertNull(manager.parseDeeplinkData(Uri.parse("https://www.provider.example/REFER/X")))
    }

    @Test
    fun aLinkToTheRecentLocationTakesTheRecommendedOneWhileThereIsNone() {
        val manager = (SignInSteps.component as DaggerAppComponent).deeplinkDispatcherProvider.get()
        // Run on the main thread through awaitOnMain; the country must be set even though no
        // recent location is stored.
        assertNotNull(SignInSteps.awaitOnMain { manager.parseDeeplinkData(Uri.parse("pureb2b://purelinks/CONNECT/recent")) }!!.country)
    }
}
