/*
 * Checks the domain provider that App exposes: the decoded domain lists it starts with, and how a
 * gateway request behaves when the saved gateway list holds unreachable hosts. saveGatewayDomains
 * overwrites the stored gateway list and profile sends a real profile request that uses it. Each
 * test therefore writes a list, drives a request, then reads the list back to see which hosts were
 * kept.
 */
package com.valtavo.core.data.domainfronting

import collection.RetryQueue
import com.valtavo.App
import com.valtavo.core.api.Result
import com.valtavo.core.data.SignInSteps
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import stubhost.HostTestRunner

/** Job 28: the fronting domains come encrypted from the assets host; the interceptors try them in turn. */
@RunWith(HostTestRunner::class)
class DomainFrontingTest {

    @After
    fun releaseWorkManager() = SignInSteps.releaseWorkManager()


    /**
     * Read from the application when the instance is constructed; JUnit constructs this class
     * afresh for every test method.
     */
    private val domainProvider = (RuntimeEnvironment.getApplication() as App).domainProvider

    @Test
    fun domainListsComeDecryptedFromTheAssetsHost() {
        assertEquals(listOf("gateway.stand-in.test"), domainProvider.gatewayDomains())
        assertEquals(listOf("login.vendor.example"), domainProvider.faAuthDomains())
        // getFusionAuthUrl returns the bare host, the same value as the single entry of
        // faAuthDomains.
        assertEquals("login.vendor.example", domainProvider.getFusionAuthUrl())
    }

    /**
     * The hosts go into the RetryQueue in argument order before the whole queue is saved as the
     * gateway list.
     */
    private fun saveGatewayDomains(vararg hosts: String) =
        domainProvider.updateSuccessfulGatewayDomains(RetryQueue<String>().apply { hosts.forEach { add(it) } })

    private fun profile() = runBlocking {
        // last() collects the flow to completion and keeps only its final emission, so the Result
        // checked is the outcome once the request has finished; runBlocking makes the test wait
        // for it.
        SignInSteps.component.loginRepository.getUserProfile("acme_ben", "8e41a0c2-93d7-4f0b-b1e8-6a2c55d0e902").last()
    }

    @Test
    fun aDeadHostIsSkippedAndDroppedAndAllDeadHostsFail() {
        // Signs in first so the profile request has a session to run under.
        SignInSteps.signIn("ben@acme.test", "ben-pass-2")
        // Unreachable host first, working host second: the request still succeeds, and the list
        // read back holds only the working host, so the dead one was removed from storage.
        saveGatewayDomains("gone.stand-in.test", "gateway.stand-in.test")
        assertTrue(profile() is Result.Success)
        assertEquals(listOf("gateway.stand-in.test"), domainProvider.gatewayDomains())

        // With only an unreachable host stored, the request fails and the stored list is left as
        // it was rather than emptied.
        saveGatewayDomains("gone.stand-in.test")
        assertTrue(profile() is Result.Error)
        assertEquals(listOf("gone.stand-in.test"), domainProvider.gatewayDomains())
    }

    @Test
    fun aWebPageProbeOfDeadHostsFails() {
        // Read before the list is replaced, so this sees the decoded default.
        assertEquals(listOf("app.vendor.example"), domainProvider.faWebPageDomains())
        domainProvider.updateSuccessDomainFAWebpage(RetryQueue<String>().apply { add("gone.stand-in.test") })
        val app = RuntimeEnvironment.getApplication() as App
        // The head request runs on the main thread through awaitOnMain and must come back as an
        // error once only the unreachable host is stored.
        assertTrue(SignInSteps.awaitOnMain { app.authRepository.callHeadRequest() } is Result.Error)
    }
}
