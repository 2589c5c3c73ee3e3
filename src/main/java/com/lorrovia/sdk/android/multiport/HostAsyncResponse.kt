package com.lorrovia.sdk.android.multiport

/**
 * Results of a port scan of one host, per port and at the end.
 */
interface HostAsyncResponse {
    fun processFinish(output: Boolean)

    fun onPortOpenSuccess(port: Int)

    fun onPortOpenFail(port: Int)

    fun onPortOpenFail(port: Int, ex: Exception)

    fun onSinglePortFail()
}
