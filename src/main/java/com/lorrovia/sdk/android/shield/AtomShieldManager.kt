/*
 * Binds to AtomShieldService, asks it to connect with the stored configs, and passes its status
 * and data callbacks on to an optional caller listener after reacting to them itself.
 * startConnection stores the configs and binds. onServiceConnected then keeps the service and
 * calls connect, which registers the internal listener. An Established status starts periodic
 * stats requests, Disconnected unbinds, and error code 5181 restarts the socket. Polling
 * coroutines run on Dispatchers.Default with a handler that only logs.
 */
package com.lorrovia.sdk.android.shield

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive

import com.lorrovia.sdk.android.common.logD
import com.lorrovia.sdk.android.launchPeriodicAsync
import com.lorrovia.sdk.android.shield.config.Constants.ATOM_SHIELD_GET_STATS
import com.lorrovia.sdk.android.shield.delegate.AtomShieldListener
import com.lorrovia.sdk.android.shield.model.AtomShieldConfigs
import com.lorrovia.sdk.android.shield.model.AtomShieldData
import com.lorrovia.sdk.android.shield.states.AtomShieldStatus

import kotlin.coroutines.CoroutineContext

class AtomShieldManager(private val context: Context) : CoroutineScope {

    /**
     * Logs and prints exceptions that reach this scope's handler instead of letting them crash the
     * process.
     */
    private val handler = CoroutineExceptionHandler {coroutineContext,throwable ->
        logD("AtomShieldManager:CoroutineExceptionHandler = ${throwable.message}", "TBlocker")
        throwable.printStackTrace()
    }

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected; every use is null-safe, so
     * calls made before binding finishes do nothing.
     */
    private var mAtomShieldService : AtomShieldService? = null
    /**
     * Guards unbindService so the connection is unbound only once per bind.
     */
    private var mIsServiceBound = false
    private var mAtomShieldConfigs: AtomShieldConfigs? = null
    /**
     * Built fresh on each access and holds no Job, so nothing cancels the scope as a whole; only
     * mUpdatesJob is cancelled explicitly.
     */
    override val coroutineContext: CoroutineContext get() = Dispatchers.Default + handler

    /**
     * The periodic stats job; cancelled on stop, on service loss and before a reconnect.
     */
    private var mUpdatesJob: Deferred<Unit>? = null
    private var mAtomShieldListener: AtomShieldListener? = null

    fun getAtomShieldConfigs(): AtomShieldConfigs? {
        return mAtomShieldConfigs
    }

    fun getAtomShieldStatus() : AtomShieldStatus? {
        return mAtomShieldService?.getAtomShieldStatus()
    }

    /**
     * Goes through the internal listener, so an external error gets the same handling, such as the
     * 5181 reconnect, before the caller sees it.
     */
    fun executeError(status: AtomShieldStatus) {
        atomShieldListener.onAtomShieldStatusChange(status)
    }

    /**
     * Configs must be stored before binding, because connect() reads them once the binding
     * callback arrives.
     */
    fun startConnection(atomShieldConfigs: AtomShieldConfigs) {
        mAtomShieldConfigs = atomShieldConfigs
        bindService()
    }

    /**
     * Stops polling and marks the disconnect as manual before disconnecting; unbinding happens
     * later, when the service reports Disconnected.
     */
    fun stopConnection() {
        logD("stopConnection.", "TBlocker")
        stopGettingAtomShieldUpdates()
        mAtomShieldService?.mDisconnectedManually = true
        mAtomShieldService?.disconnect()
    }

    fun setAtomShieldListener(listener: AtomShieldListener) {
        mAtomShieldListener = listener
    }

    /**
     * Handed to the service in connect(); it reacts to each status first and then forwards it, so
     * the caller sees a status only after the manager has acted on it.
     */
    private val atomShieldListener = object : AtomShieldListener {
        override fun onAtomShieldDataReceived(atomShieldData: AtomShieldData?) {
            logD("Listener data: $atomShieldData", "TBlocker")

            mAtomShieldListener?.onAtomShieldDataReceived(atomShieldData)
        }

        override fun onAtomShieldStatusChange(atomShieldStatus: AtomShieldStatus) {
            logD("Listener status: $atomShieldStatus", "TBlocker")
            when (atomShieldStatus) {
                is AtomShieldStatus.Establishing -> {

                }
                is AtomShieldStatus.Established -> {
                    startGettingAtomShieldUpdates()
                }
                is AtomShieldStatus.Disconnected-> {
                    unbindService()
                }
                is AtomShieldStatus.Error -> {
                    // Only this error code triggers a reconnect; all other errors are just
                    // forwarded.
                    if(atomShieldStatus.exception.errorCode == 5181) {
                        tryReconnectSocket()
                        logD("5181: ${atomShieldStatus.exception.message}", "TBlocker")
                    }
                }
            }
            mAtomShieldListener?.onAtomShieldStatusChange(atomShieldStatus)
        }
    }

    private fun bindService() {
        logD("bindService()", "TBlocker")
        val intentService = Intent(context, AtomShieldService::class.java)
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives asynchronously in
        // serviceConnection.
        context.bindService(intentService, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    private val serviceConnection = object : ServiceConnection {


        override fun onServiceConnected(className: ComponentName?, service: IBinder?) {
            logD("Service connected: $className", "TBlocker")
            // Assumes an in-process service returning LocalBinder; any other binder throws
            // ClassCastException.
            val binder = service as AtomShieldService.LocalBinder
            mAtomShieldService = binder.service
            mIsServiceBound = true
            connect()
        }

        // Android calls this when the bound service is lost unexpectedly, not after unbindService.
        override fun onServiceDisconnected(className: ComponentName?) {
            logD("Service disconnected: $className", "TBlocker")
            mIsServiceBound = false
            mAtomShieldService = null
            stopGettingAtomShieldUpdates()
        }
    }

    private fun connect() {
        logD("connect()", "TBlocker")
        mAtomShieldService?.setListener(atomShieldListener)
        mAtomShieldService?.connect(mAtomShieldConfigs, false, false)
    }

    private fun startGettingAtomShieldUpdates() {
        mAtomShieldConfigs?.let { atomShieldConfigs ->
            mUpdatesJob = launchPeriodicAsync(atomShieldConfigs.timeIntervalForTBUpdateInSeconds * 1000L) {
                if (isActive) {
                    logD("Fetch stats: interval = ${atomShieldConfigs.timeIntervalForTBUpdateInSeconds}s", "TBlocker")
                    mAtomShieldService?.sendRequest(ATOM_SHIELD_GET_STATS)
                }
            }
        }
    }

    private fun stopGettingAtomShieldUpdates() {
        logD("stopGettingAtomShieldUpdates()", "TBlocker")
        if (mUpdatesJob != null) {
            logD("Stopped getting AtomShield stats.", "TBlocker")
            mUpdatesJob?.cancel()
        }
    }

    private fun tryReconnectSocket() {
        logD("tryReconnectSocket()", "TBlocker")
        stopGettingAtomShieldUpdates()
        // Clearing the manual flag tells the service this loss was not requested, then it
        // reconnects with the stored configs.
        mAtomShieldService?.mDisconnectedManually = false
        mAtomShieldService?.reconnect(atomShieldConfigs = getAtomShieldConfigs())
    }

    private fun unbindService() {
        logD("unbindService mIsServiceBound=${mIsServiceBound}", "TBlocker")
        // The flag is cleared first so a repeated Disconnected status does not call unbindService
        // again, which would throw IllegalArgumentException for an unregistered connection.
        if (mIsServiceBound) {
            mIsServiceBound = false
            context.unbindService(serviceConnection)
        }
    }
}
