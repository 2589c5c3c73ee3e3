/*
 * Splits a port list into chunks and queues one ScanPortsIperfRunnable per chunk on a fixed thread
 * pool, passing along the delegate. doInBackground returns as soon as the chunks are queued, not
 * when they finish. The pool stays available through executor.
 */
package com.lorrovia.sdk.android.multiport

import android.os.AsyncTask

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class ScanPortsIperfAsyncTask(private val delegate: HostAsyncResponse) :
    AsyncTask<Any, Void, Void>() {

    /**
     * Stays null until doInBackground runs.
     */
    var executor: ExecutorService? = null

    override fun doInBackground(vararg params: Any?): Void? {
        val numOfCores = Runtime.getRuntime().availableProcessors()
        // params must hold the hostname and then an ArrayList<Int>; any other types throw
        // ClassCastException.
        val hostname = params[0] as String
        val portsList = params[1] as ArrayList<Int>
        executor = Executors.newFixedThreadPool(numOfCores * 4)
        // Chunk size equals pool size: with 8 cores, 100 ports become chunks of 32, 32, 32 and 4
        // on a 32-thread pool.
        val chunks = portsList.chunked(size = (numOfCores * 4))
        com.lorrovia.sdk.android.common.Common.printTestLog("Chunks: $chunks")
        for (portsChunk in chunks) {
            try {
                executor?.execute(ScanPortsIperfRunnable(hostname, portsChunk, delegate))
            } catch (exception: Exception) {
            }
        }
        return null
    }

    fun getExecutorService(): ExecutorService? {
        return executor
    }
}
