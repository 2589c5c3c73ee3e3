/*
 * Tries a TCP connection to each port of the chunk in order, waiting up to two seconds for each.
 * Every port is reported to the delegate as open or failed, and then the chunk reports that it has
 * finished.
 */
package com.lorrovia.sdk.android.multiport

import java.net.InetSocketAddress
import java.net.Socket

/**
 * Tries a TCP connection to each port of the chunk in turn and reports each result.
 */
class ScanPortsIperfRunnable(
    private val hostname: String,
    private val ports: List<Int>,
    private val delegate: HostAsyncResponse
) : Runnable {

    override fun run() {
        for (port in ports) {
            // Checked before each port, so shutdownNow on the executor stops the chunk between
            // ports; a chunk stopped this way never calls processFinish.
            if (Thread.currentThread().isInterrupted) {
                return
            }
            try {
                Socket().use { socket ->
                    socket.connect(InetSocketAddress(hostname, port), TIMEOUT_MS)
                }
                delegate.onPortOpenSuccess(port)
            } catch (e: Exception) {
                delegate.onPortOpenFail(port, e)
                // A refused or timed-out port gives two callbacks: the detailed failure and then
                // onSinglePortFail.
                delegate.onSinglePortFail()
            }
        }
        // Called with true after the last port whether any port was open or not; an empty chunk
        // reports at once.
        delegate.processFinish(true)
    }

    private companion object {
        const val TIMEOUT_MS = 2000
    }
}
