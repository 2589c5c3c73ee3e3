package com.lorrovia.sdk.android

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.di.AppComponent
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.AtomConfiguration
import com.valtavo.core.atom.bpc.AtomDataManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowVpnService
import java.util.concurrent.TimeUnit

/** The dial steps the SDK tests share: a device on Wi-Fi with VPN consent, the app's connect, Android running what the SDK starts. */
object SdkDial {

    val component get() = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    class Recorder : VPNStateListener {
        val events: MutableList<String> = java.util.Collections.synchronizedList(ArrayList<String>())
        override fun onConnected() {}
        override fun onConnected(details: ConnectionDetails?) { events.add("connected") }
        override fun onConnecting() {}
        override fun onConnecting(properties: VPNProperties?, configuration: AtomConfiguration?) { events.add("connecting") }
        override fun onDisconnecting(details: ConnectionDetails?) {}
        override fun onDisconnected(cancelled: Boolean) {}
        override fun onDisconnected(details: ConnectionDetails?) { events.add("disconnected") }
        override fun onDialError(e: AtomException?, details: ConnectionDetails?) { events.add("error:${e?.errorCode}") }
        override fun onRedialing(e: AtomException?, details: ConnectionDetails?) { events.add("redial:${e?.errorCode}") }
        override fun onPacketsTransmitted(a: String?, b: String?, c: String?, d: String?) {}
        override fun onUnableToAccessInternet(e: AtomException?, details: ConnectionDetails?) { events.add("utb:${e?.errorCode}") }
    }

    /** The device is on Wi-Fi with a validated connection and the user has given VPN consent. */
    fun device() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        ShadowVpnService.setPrepareResult(null)
    }

    /** Does what Android does with the activities and services the SDK starts: runs them. */
    fun runStarted(started: MutableList<String>) {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        app.nextStartedActivity?.let { intent ->
            started.add(intent.component!!.className)
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<android.app.Activity>, intent).setup()
        }
        app.nextStartedService?.let { intent ->
            started.add(intent.component!!.className)
            // The service the SDK also binds to is the same instance.
            hostshadow.ShadowServiceBinding.instance(intent)?.onStartCommand(intent, 0, 1)
        }
    }

    /** Runs the main looper and what the SDK starts until [until] holds or [seconds] pass. */
    fun await(started: MutableList<String>, seconds: Long, until: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds)
        while (System.nanoTime() < end && !until()) {
            runStarted(started)
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    /** The app's connect to the United States with [protocol] as the user's protocol, for this VPN user; runs until [until] holds. */
    fun connect(protocol: String, username: String, password: String, until: (List<String>) -> Boolean): Pair<Recorder, List<String>> {
        device()
        val recorder = Recorder()
        val started = ArrayList<String>()
        AtomManager.addVPNStateListener(recorder)
        component.atom.setUserCredentials(VPNCredentials(username, password))
        component.applicationState.setString("preference_protocol", protocol)
        component.atom.connect(AtomDataManager.Location(id = "US", name = "United States", code = "US", locationType = AtomDataManager.LocationType.Country))
        await(started, 20) { until(recorder.events) }
        do { val before = started.size; runStarted(started) } while (started.size > before) // what the last states started
        return recorder to started
    }

    /** The app's disconnect, waited for (the SDK is one per process, so the next test starts from DISCONNECTED). */
    fun disconnect(recorder: Recorder) {
        component.atom.disconnect()
        await(ArrayList(), 10) { AtomManager.getInstance().getCurrentVpnStatus(RuntimeEnvironment.getApplication()) == "DISCONNECTED" }
        AtomManager.removeVPNStateListener(recorder)
    }
}
