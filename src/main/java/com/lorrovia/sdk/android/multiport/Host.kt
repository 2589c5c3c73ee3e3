package com.lorrovia.sdk.android.multiport

/**
 * Scans ports of a host for the iperf speed test.
 */
class Host {

    private var scanTask: ScanPortsIperfAsyncTask? = null

    fun scanPortsIperf(hostname: String, ports: ArrayList<Int>, delegate: HostAsyncResponse) {
        scanTask = ScanPortsIperfAsyncTask(delegate).also { it.execute(hostname, ports) }
    }

    /**
     * Stops the scans still running; with cancel, the running ones are interrupted.
     */
    fun stopIperfExecution(cancel: Boolean) {
        val executor = scanTask?.getExecutorService() ?: return
        if (cancel) executor.shutdownNow() else executor.shutdown()
    }
}
