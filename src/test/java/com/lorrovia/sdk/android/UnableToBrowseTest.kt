package com.lorrovia.sdk.android

import com.google.gson.Gson
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.utb.PingHostType
import com.lorrovia.sdk.android.utb.PingsStats
import com.lorrovia.sdk.android.utb.UtbListener
import com.lorrovia.sdk.android.utb.UtbManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import stubhost.HostTestRunner
import stubhost.LocalServer
import java.util.Collections

/** Job 24: the SDK's ping statistics of the VPN server against a public host, and the unable-to-browse report the app's dialog hangs on. */
@RunWith(HostTestRunner::class)
class UnableToBrowseTest {

    @Test
    fun vpnServerLosingPacketsWhileThePublicHostAnswersIsReported() {
        val stats: MutableList<PingsStats> = Collections.synchronizedList(ArrayList())
        val unable: MutableList<Pair<AtomException, PingsStats>> = Collections.synchronizedList(ArrayList())
        // The app hands its listener to the SDK through Atom.
        SdkDial.component.atom.setUTBListener(object : UtbListener {
            override fun onPingStats(pingsStats: PingsStats, connectionDetails: ConnectionDetails) { stats.add(pingsStats) }
            override fun onUnableToAccessInternet(atomException: AtomException, pingsStats: PingsStats, connectionDetails: ConnectionDetails) {
                unable.add(atomException to pingsStats)
            }
        })
        val config = Gson().fromJson("{\"packetCount\":1,\"pingIntervalInSeconds\":1,\"sessionIntervalInSeconds\":1," +
            "\"sessionReinitiateFactor\":1,\"thresholdLevelForDataLossPercentage\":40," +
            "\"publicServerPingAddress\":\"${LocalServer.start().address.hostAddress}\"}", RemoteConfig::class.java)
        // The VPN server's name no longer resolves: every ping to it is lost, the public host answers.
        UtbManager.getInstance().preparePingRequest(config, "vpn-gone.stand-in.test")
        try {
            SdkDial.await(ArrayList(), 30) { unable.isNotEmpty() }
            val (error, lost) = unable.first()
            assertEquals(5097, error.errorCode)
            assertEquals(PingHostType.SERVER, lost.pingHostType)
            assertEquals(100.0, lost.packetsLoss, 0.0)
            val public = stats.first { it.pingHostType == PingHostType.LOCAL }
            assertEquals(0.0, public.packetsLoss, 0.0)
            assertTrue(public.packetsReceived > 0)
        } finally {
            UtbManager.getInstance().disconnectAllUtbSession()
        }
    }
}
