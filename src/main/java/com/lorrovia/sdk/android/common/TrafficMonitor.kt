/*
 * Reads the device-wide byte totals from TrafficStats on the main thread's looper. startSession
 * records the starting totals and schedules the first sample a second later; each sample
 * reschedules itself. A sample turns the change since the previous one into a speed and the change
 * since the start into session totals. endSession stops the chain and publishes an all-zero update
 * through the LiveData from getTrafficStatus.
 */
package com.lorrovia.sdk.android.common

import android.content.Context
import android.net.TrafficStats
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * Measures the traffic of a VPN session from the device's byte counters and publishes one
 * TrafficUpdate a second while a session runs.
 */
class TrafficMonitor(context: Context, private val clock: () -> Long) {

    private val handler = Handler(Looper.getMainLooper())
    private val trafficStatus = MutableLiveData<TrafficUpdate>()

    /**
     * The VPN status during which sessions are measured.
     */
    var sessionState: String = ""
        private set

    private var startRx = 0L
    private var startTx = 0L
    private var lastRx = 0L
    private var lastTx = 0L
    private var lastTime = 0L
    private var running = false

    private val sample = object : Runnable {
        override fun run() {
            // A sample that runs after endSession posts nothing and does not reschedule itself.
            if (!running) return
            val rx = totalRx()
            val tx = totalTx()
            val now = clock()
            // Elapsed time is at least 1 ms, and the division below uses at least one second. A
            // sample 500 ms after the last that saw 2048 new bytes reports 2048 a second; one 2500
            // ms after reports 819.
            val seconds = ((now - lastTime).coerceAtLeast(1L)) / 1000.0
            val downloadSpeed = ((rx - lastRx).coerceAtLeast(0L) / seconds.coerceAtLeast(1.0)).toLong()
            val uploadSpeed = ((tx - lastTx).coerceAtLeast(0L) / seconds.coerceAtLeast(1.0)).toLong()
            lastRx = rx
            lastTx = tx
            lastTime = now
            trafficStatus.postValue(
                TrafficUpdate(downloadSpeed, uploadSpeed, (rx - startRx).coerceAtLeast(0L), (tx - startTx).coerceAtLeast(0L))
            )
            handler.postDelayed(this, INTERVAL_MS)
        }
    }

    fun init(state: String) {
        sessionState = state
    }

    fun getTrafficStatus(): MutableLiveData<TrafficUpdate> = trafficStatus

    /**
     * Starts counting from the current byte counters; a running session restarts.
     */
    fun startSession() {
        // Removing a pending sample first keeps a restart from running two sample chains at once.
        handler.removeCallbacks(sample)
        startRx = totalRx()
        startTx = totalTx()
        lastRx = startRx
        lastTx = startTx
        lastTime = clock()
        running = true
        handler.postDelayed(sample, INTERVAL_MS)
    }

    fun endSession() {
        running = false
        handler.removeCallbacks(sample)
        trafficStatus.postValue(TrafficUpdate(0L, 0L, 0L, 0L))
    }

    /**
     * TrafficStats gives -1 where the totals are unsupported, and that reads as 0 here.
     */
    private fun totalRx(): Long = TrafficStats.getTotalRxBytes().coerceAtLeast(0L)

    private fun totalTx(): Long = TrafficStats.getTotalTxBytes().coerceAtLeast(0L)

    private companion object {
        const val INTERVAL_MS = 1000L
    }
}
