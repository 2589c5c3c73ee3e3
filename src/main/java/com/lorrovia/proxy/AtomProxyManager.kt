/*
 * Runs one app-wide proxy session. It asks the proxy repository for a server for a chosen country
 * or channel, stores the host, port and credentials in AppUtils, and then starts ProxyService in
 * the foreground or opens GrantPermissionsActivity. If the server lookup fails with code 404, it
 * looks up the failover host, passes it to GetIPTaskAsyncTask and connects to the address it
 * returns. The manager registers itself with LocalVpnService and passes status, log, packet and
 * traffic events to every added AtomProxyStatusListener. Callers reach it through instance, which
 * is lateinit and throws until initialize has run.
 */
package com.lorrovia.proxy

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.lorrovia.proxy.data.model.ConnectResult
import com.lorrovia.proxy.data.model.GetServerDetails
import com.lorrovia.proxy.data.model.ProxyChannel
import com.lorrovia.proxy.data.model.ProxyCountry
import com.lorrovia.proxy.data.model.ProxyCredentials
import com.lorrovia.proxy.data.repository.remote.CommonParamsProvider
import com.lorrovia.proxy.di.ServiceLocator
import com.lorrovia.proxy.sdk.R
import com.lorrovia.proxy.utils.AtomProxyStatusListener
import com.lorrovia.proxy.utils.Constants
import com.lorrovia.proxy.utils.GetIPTaskAsyncTask
import com.lorrovia.proxy.utils.error.AtomProxyException
import com.gartedex.proxy.ProxyService
import com.gartedex.proxy.core.GrantPermissionsActivity
import com.gartedex.proxy.core.LocalVpnService
import androidx.core.content.ContextCompat
import proxy.Credentials
import proxy.ProxyNotification
import proxy.ProxyProperties
import service.DataCenterCountryFilter
import app.util.AppUtils

/**
 * The constructor is private, so initialize is the only way to build the manager. Implementing
 * DataCenterCountryFilter lets the manager be placed in LocalVpnService.listeners.
 */
class AtomProxyManager private constructor(val context: Application) : DataCenterCountryFilter {

    companion object {
        const val ACTION_STOP_SERVICE = "ACTION_PROXY_STOP_SERVICE"
        /**
         * Reading this before initialize throws UninitializedPropertyAccessException.
         */
        lateinit var instance: AtomProxyManager

        fun initialize(context: Application): AtomProxyManager {
            // Later calls return the first instance and ignore the Application passed in.
            if (!::instance.isInitialized) {
                this.instance = AtomProxyManager(context)
                instance.initAtomProxy()
            }
            return instance
        }
    }

    /**
     * This is a plain list that keeps duplicates, so a listener added twice receives every event
     * twice.
     */
    private val atomProxyStatusListener: ArrayList<AtomProxyStatusListener> by lazy {
        ArrayList()
    }

    internal fun getFilesDir() = context.filesDir

    /**
     * The state comes from LocalVpnService's static flag, whichever call started the service.
     */
    fun isConnected() = LocalVpnService.isRunning

    private val proxyRepository by lazy { ServiceLocator.providesProxyRepository() }

    fun getCredentials(): ProxyCredentials? = proxyRepository.credentials

    /**
     * Shared failure path: it sends the dial-error string with isRunning = false to all listeners
     * through onStatusChanged.
     */
    private val onFailure = {
        onStatusChanged(context.getString(R.string.vpn_on_dial_error), false)
    }

    /**
     * Everything is written to the AppUtils globals before anything starts, so the values are in
     * place when ProxyService or GrantPermissionsActivity begins. Only the background path also
     * passes the notification config as an intent extra.
     */
    private fun connectByConfigs(
        ip: String,
        hostname: String,
        port: String,
        notificationConfiguration: ProxyNotification?,
        isTriggeredFromBackground: Boolean
    ) {
        val context = this.context
        val protocolHttp = Constants.PROTOCOL_HTTP
        val proxyProperties = ip.let {
            ProxyProperties(it, hostname, port, protocolHttp, notificationConfiguration)
        }
        // Credentials must have been stored, for example through withCredentials, before
        // connecting. A null user name or password throws NullPointerException here.
        val credentials = Credentials(
            getCredentials()?.userName!!, getCredentials()?.password!!
        )
        AppUtils.proxyProperties = proxyProperties
        AppUtils.credentials = credentials
        if (isTriggeredFromBackground) {
            val intent = Intent(context, ProxyService::class.java)
            intent.putExtra("notificationConfigs", notificationConfiguration)
            ContextCompat.startForegroundService(context, intent)
        } else {
            with(context) {
                // The context is an Application, not an Activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                startActivity(Intent(this, GrantPermissionsActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
            }
        }
    }

    private fun initAtomProxy() {
        // The containsKey check keeps the manager registered only once if this runs again.
        if (!LocalVpnService.listeners.containsKey(this)) {
            LocalVpnService.listeners.put(this, 1)
        }
    }

    fun addStatusChangeListener(listener: AtomProxyStatusListener): Boolean =
        atomProxyStatusListener.add(listener)

    /**
     * Returns null if already connected, if the response body is null, or after any
     * AtomProxyException. It returns a ConnectResult only when a start was requested directly,
     * which does not mean the tunnel is already up.
     */
    suspend fun connect(
        context: Context,
        proxyCountry: ProxyCountry,
        notificationConfiguration: ProxyNotification? = null,
        isTriggeredFromBackground: Boolean,
    ): ConnectResult? {

        if (isConnected()) return null

        // This call is outside the try, so an AtomProxyException while getting the token reaches
        // the caller instead of onFailure.
        val accessToken = getAccessToken()

        try {
            val map = linkedMapOf(
                "bypass_proxy" to "false",
                "country_code" to proxyCountry.isoCode,
                "country_name" to proxyCountry.name,
            )
            val result = proxyRepository.getServerToConnect(accessToken, map)
            val getServerDetails: GetServerDetails = result.body ?: return null

            // A missing host, IP or port throws NullPointerException, which the AtomProxyException
            // catch does not handle.
            val hostname = getServerDetails.proxyHost!!
            val ipAddress = getServerDetails.proxyIpAddress!!
            val port = getServerDetails.proxyPort!!
            connectByConfigs(
                ipAddress,
                hostname,
                port,
                notificationConfiguration,
                isTriggeredFromBackground
            )
            return ConnectResult(
                getServerDetails, getCredentials()?.userName, Constants.PROTOCOL_HTTP
            )
        } catch (ex: AtomProxyException) {
            // No server found: fall back to the country's failover host
            if (ex.code == 404) {
                // Whether the failover succeeds or not, this overload still returns null
                // afterwards.
                connectCountryByFailOver(
                    context,
                    proxyCountry.isoCode,
                    notificationConfiguration,
                    isTriggeredFromBackground
                )
            } else onFailure()
        }

        return null
    }

    /**
     * Fetches the full country list with null params and picks the entry whose isoCode equals
     * code. A null response or no match ends in onFailure. For example, code "DE" with no "DE"
     * entry reports a dial error.
     */
    private suspend fun connectCountryByFailOver(
        context: Context,
        code: String,
        notificationConfiguration: ProxyNotification?,
        isTriggeredFromBackground: Boolean
    ) {
        try {
            val accessToken = getAccessToken()
            val result = proxyRepository.getCountries(accessToken, null)
            // `return onFailure()` compiles because the lambda returns Unit, which matches this
            // function's return type.
            val getServerDetails = result ?: return onFailure()
            val country = getServerDetails.proxyCountries.find { it.isoCode == code }
                ?: return onFailure()
            val currentIp = country.failoverHost
            // The connection happens in the callback after execute, so the catch below does not
            // cover it. A null or empty ip goes to onFailure. Otherwise the returned ip is used as
            // the address and failoverHost as the hostname.
            GetIPTaskAsyncTask(currentIp, true) { ip ->
                if (!TextUtils.isEmpty(ip)) {
                    connectByConfigs(
                        ip!!, currentIp, country.failoverPort,
                        notificationConfiguration, isTriggeredFromBackground
                    )
                } else {
                    onFailure()
                }
            }.execute()
        } catch (e: AtomProxyException) {
            onFailure()
        }
    }

    /**
     * Same flow as the country overload, but the request sends the channel's country, name and
     * code, and the 404 fallback matches on the channel code.
     */
    suspend fun connect(
        context: Context, proxyChannel: ProxyChannel,
        notificationConfiguration: ProxyNotification? = null,
        isTriggeredFromBackground: Boolean,
    ): ConnectResult? {

        if (isConnected()) return null

        val accessToken = getAccessToken()

        try {
            val map = linkedMapOf(
                "bypass_proxy" to "false",
                "country_code" to proxyChannel.country,
                "channel_name" to proxyChannel.name,
                "channel_code" to proxyChannel.code,
            )
            val result = proxyRepository.getServerToConnect(accessToken, map)
            val getServerDetails: GetServerDetails = result.body ?: return null

            val hostname = getServerDetails.proxyHost!!
            val ipAddress = getServerDetails.proxyIpAddress!!
            val port = getServerDetails.proxyPort!!
            connectByConfigs(
                ipAddress,
                hostname,
                port,
                notificationConfiguration,
                isTriggeredFromBackground
            )

            return ConnectResult(
                getServerDetails, getCredentials()?.userName, Constants.PROTOCOL_HTTP
            )
        } catch (ex: AtomProxyException) {
            // No server found: fall back to the channel's failover host
            if (ex.code == 404) {
                connectChannelByFailOver(
                    context,
                    proxyChannel.code,
                    notificationConfiguration,
                    isTriggeredFromBackground
                )
            } else {
                onFailure()
            }
        }

        return null
    }

    /**
     * Channel version of the failover: it finds the channel by code in the full channel list
     * fetched with null params.
     */
    private suspend fun connectChannelByFailOver(
        context: Context,
        code: String,
        notificationConfiguration: ProxyNotification?,
        isTriggeredFromBackground: Boolean
    ) {
        try {
            val accessToken = getAccessToken()
            val result = proxyRepository.getChannels(accessToken, null)
            val getServerDetails = result ?: return onFailure()

            val channel = getServerDetails.proxyChannels.find { it.code == code }
                ?: return onFailure()
            val currentIp = channel.failoverHost
            GetIPTaskAsyncTask(currentIp, true) { ip ->
                if (!TextUtils.isEmpty(ip)) {
                    connectByConfigs(
                        ip!!, currentIp, channel.failoverPort,
                        notificationConfiguration, isTriggeredFromBackground
                    )
                } else {
                    onFailure()
                }
            }.execute()
        } catch (ex: AtomProxyException) {
            onFailure()
        }
    }

    /**
     * Does nothing when not running. Otherwise it sends ACTION_STOP_SERVICE to LocalVpnService
     * through startService.
     */
    fun disconnect(context: Context) {
        if (isConnected()) {
            val startService = Intent(context, LocalVpnService::class.java)
            startService.setAction(ACTION_STOP_SERVICE)
            context.startService(startService)
        }
    }

    /**
     * Every call site fetches the token again through the repository instead of caching it here.
     */
    private suspend fun getAccessToken() = proxyRepository.getAccessToken()

    /**
     * access token is loaded automatically by repository
     * So, no need to pass it
     */
    suspend fun getCountries(callback: (List<ProxyCountry>) -> Unit) {
        val accessToken = getAccessToken()
        // The default common params go with this call, unlike the failover lookups, which pass
        // null.
        val default = CommonParamsProvider.provideDefaultParams()
        val countryResponse = proxyRepository.getCountries(accessToken, default)
        // A null response or null list becomes an empty list, so the callback runs exactly once
        // unless an exception is thrown first.
        if (countryResponse?.proxyCountries != null) {
            callback(countryResponse.proxyCountries)
        } else {
            callback(ArrayList())
        }
    }

    /**
     * access token is loaded automatically by repository
     * So, no need to pass it
     */
    suspend fun getChannels(callback: (List<ProxyChannel>) -> Unit) {
        val accessToken = getAccessToken()
        val default = CommonParamsProvider.provideDefaultParams()
        val channelResponse = proxyRepository.getChannels(accessToken, default)
        if (channelResponse?.proxyChannels != null) {
            callback(channelResponse.proxyChannels)
        } else {
            callback(ArrayList())
        }
    }

    /**
     * LOGOUT USER
     */
    fun logout(): Boolean = proxyRepository.logout()

    /**
     * The loop walks the list directly, so listeners must not add or remove listeners from inside
     * a callback, or a ConcurrentModificationException follows.
     */
    override fun onStatusChanged(status: String, isRunning: Boolean?) {
        for (listener in atomProxyStatusListener) {
            listener.onStatusChanged(status, isRunning)
        }
    }

    override fun onLogReceived(logString: String) {
        for (listener in atomProxyStatusListener) {
            listener.onLogReceived(logString)
        }
    }

    /**
     * This is not an override; it passes the four counters to each listener in the order they were
     * added.
     */
    fun onPacketReceived(
        overallReceived: String,
        overallSent: String,
        bytesReceived: String,
        bytesSent: String,
    ) {
        for (listener in atomProxyStatusListener) {
            listener.onPacketReceived(
                overallReceived,
                overallSent,
                bytesReceived,
                bytesSent
            )
        }
    }

    /**
     * Removes only the first matching entry, so a listener added twice stays registered once.
     */
    fun removeStatusChangeListener(listener: AtomProxyStatusListener): Boolean {
        return atomProxyStatusListener.remove(listener)
    }

    /**
     * Puts the four strings and the notification config under the TRANSFER_ keys, sends them to
     * LocalVpnService with the action TRANSFER_BYTES, and returns the same intent it sent.
     */
    fun onTrafficUpdate(
        sessionDownloadString: String,
        sessionUploadString: String,
        downloadSpeedString: String,
        uploadSpeedString: String,
        proxyNotification: ProxyNotification? = null,
    ): Intent {
        val context = this.context
        val startService = Intent(context, LocalVpnService::class.java)
        val bundle = Bundle()

        startService.setAction("TRANSFER_BYTES")
        bundle.putString("TRANSFER_SESSION_DOWNLOAD", sessionDownloadString)
        bundle.putString("TRANSFER_SESSION_UPLOAD", sessionUploadString)
        bundle.putString("TRANSFER_SPEED_DOWNLOAD", downloadSpeedString)
        bundle.putString("TRANSFER_SPEED_UPLOAD", uploadSpeedString)
        bundle.putParcelable("TRANSFER_NOTIFICATION_CONFIGS", proxyNotification)
        startService.putExtras(bundle)

        context.startService(startService)
        return startService
    }

    /**
     * Stores the given credentials and returns a fresh access token
     */
    suspend fun withCredentials(credentials: ProxyCredentials): String? {
        // The credentials are stored first, then the token is fetched through the same repository.
        // This is the setup connectByConfigs depends on.
        proxyRepository.setCredentials(credentials)
        return getAccessToken()
    }
}
