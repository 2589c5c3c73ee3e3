package com.valtavo.core.manager.deeplink

import android.net.Uri
import app.offer.FreeTrialOffer
import com.valtavo.core.manager.deeplink.DeepLinkResult.DeepLinkAction
import com.valtavo.core.manager.deeplink.DeepLinkResult.DeepLinkLogin
import app.di.DaggerAppComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import com.valtavo.core.data.SignInSteps
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import stubhost.HostTestRunner

/** Job 15: the deep-link parser the dashboard hands its links to (DI's DeeplinkManager). */
@RunWith(HostTestRunner::class)
class DeeplinkTest {

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()


    @Test
    fun parserReadsLoginStepActionArgumentsAndRejectsOtherHosts() = runBlocking {
        val manager = (SignInSteps.component as DaggerAppComponent).deeplinkDispatcherProvider.get()

        val screen = manager.parseDeeplinkData(Uri.parse("pureb2b://purelinks/Login/OPEN-SCREEN/settings/1"))!!
        assertEquals(DeepLinkLogin.Login.INSTANCE, screen.preAction)
        assertEquals(DeepLinkAction.OpenScreenAction.INSTANCE, screen.action)
        assertEquals("settings", screen.screen)

        // A segment that is no web address leaves the url empty (the dashboard then rejects the link).
        assertEquals("", manager.parseDeeplinkData(Uri.parse("pureb2b://purelinks/OPEN-URL/not a url"))!!.url)

        val refer = "pureb2b://purelinks/REFER/NW-FRIEND-01"
        assertEquals(FreeTrialOffer("NW-FRIEND-01", refer), manager.parseDeeplinkData(Uri.parse(refer))!!.referral)
        assertEquals("slow-speed", manager.parseDeeplinkData(Uri.parse("pureb2b://purelinks/TROUBLESHOOTING/slow-speed"))!!.troubleshooting)

        manager.reset()
        assertNull(manager.parseDeeplinkData(Uri.parse("https://www.provider.example/REFER/X")))
    }
}
