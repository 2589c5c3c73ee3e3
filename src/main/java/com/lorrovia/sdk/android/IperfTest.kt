/*
 * Measures connection speed over the current session and records the result once the test
 * finishes. performIperfTest captures the session id and waits eight seconds, then
 * validateIperfTest checks the session and client settings. iperfTest then builds a shuffled port
 * list and scans it, and the first open port starts an Iperf3 run on a worker thread that writes
 * to a cache file. iperfResult parses that file and, only if the session id is unchanged, stores
 * speed, server, port and elapsed time in the shared ConnectionDetails and sends an analytics
 * event.
 */
package com.lorrovia.sdk.android

import android.text.TextUtils
import com.lorrovia.sdk.android.common.Common
import com.lorrovia.sdk.android.multiport.Host
import com.lorrovia.sdk.android.multiport.HostAsyncResponse
import iperfwrapper.IperfProgressCallback
import iperfwrapper.Iperf3
import iperfwrapper.IperfException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.Reader
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * Wrapper for running iPerf test and parsing results
 */
class IperfTest(val atomManager: AtomManager) {

    /**
     * Written from the worker thread only after the whole Iperf3 call sequence returns without
     * throwing; the finally block reads it from there.
     */
    private var iperf3: Iperf3? = null

    /**
     * Reads the whole result file on the IO dispatcher in 4096-character chunks, then parses it as
     * JSON. Every IO, JSON or other exception is printed and swallowed, so the launching coroutine
     * never fails from here.
     */
    suspend fun iperfResult(
        path: String,
        sessionIdWhenIperfStarts: String,
        iperfTestStartTime: String,
        serverAddress: InetAddress,
        portNumber: Int
    ) {
        try {
            withContext(Dispatchers.IO) {
                val reader: Reader = InputStreamReader(FileInputStream(path), "utf-8")
                val builder = StringBuilder()
                val buffer = CharArray(4096)
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    builder.append(buffer, 0, read)
                }
                reader.close()
                val json = builder.toString()
                // An empty result file means nothing is parsed or recorded.
                if (json.isNotEmpty()) {
                    val result = JSONObject(json)
                    // The speed is read from end.sum_received.bits_per_second as a string. If any
                    // of these keys is missing, a JSONException is thrown and ends up in the catch
                    // below.
                    val endResult = result.getJSONObject("end")
                    val sumReceived = endResult.getJSONObject("sum_received")
                    val bitsPerSecond = sumReceived.getString("bits_per_second")
                    Common.printTestLog("Iperf Speed bits/sec: " + bitsPerSecond)

                    // The session is checked again because the result arrives long after the test
                    // began. If the session changed meanwhile, the speed is logged but nothing is
                    // stored or reported.
                    if (!TextUtils.isEmpty(sessionIdWhenIperfStarts) && sessionIdWhenIperfStarts == ConnectionDetails.getConnectionDetails().sessionId) {
                        var value =
                            ElapsedTimeCalculator.timeTakenSince(iperfTestStartTime)
                        AtomManager.getInstance()?.setTimeTakenToGetConnectionSpeedResponse(value)
                        Common.printTestLog("Iperf Total time taken to get Connection Speed Response: $value")
                        ConnectionDetails.getConnectionDetails().setIperfConnectionSpeed(bitsPerSecond)
                        ConnectionDetails.getConnectionDetails().setIperfConnectionServerAddress(serverAddress.hostAddress)
                        ConnectionDetails.getConnectionDetails().setIperfConnectionPort(portNumber)
                        Common.printTestLog("AnalyticsVPNConnectedSpeed event")
                        MPAnalyticsManager.trackVpnConnectedSpeedEvent(
                            ConnectionDetails.getConnectionDetails(),
                            atomManager.timeTaken,
                            atomManager.vpnProperties
                        )
                    }
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns the configured port range into a shuffled list and scans the server. Only the first
     * port reported open runs the speed test, and the result file path is passed through to
     * iperfResult.
     */
    private suspend fun iperfTest(path: String, serverAddress: InetAddress, iperfTestStartTime: String, sessionIdWhenIperfStarts: String) {
        val openPorts = ArrayList<Int>()
        val host = Host()

        //Get the Port range here from connection details
        val portRangeAsString = ConnectionDetails.getConnectionDetails().getIperfPortRange()

        // The range is expected as "start:end". For example, "5201:5203" gives parts
        // ["5201","5203"] and then the ports 5201, 5202 and 5203. A value without a colon or with
        // non-numeric parts throws inside the try, and the test is skipped silently.
        val parts = portRangeAsString.split(":")

        try {

            val portRangeStart = parts[0].toInt()
            val portRangeEnd = parts[1].toInt()

            Common.printTestLog("Port Ranges Iperf: " + parts[0].toInt() + " : " + parts[1].toInt())

            val ports = ArrayList<Int>()
            // The range is inclusive. A start greater than the end gives an empty list.
            for (port in portRangeStart..portRangeEnd) {
                ports.add(port)
            }
            // Shuffling makes the order of probed ports differ from run to run.
            Collections.shuffle(ports)

            Common.printTestLog("Port Ranges Shuffle: $ports")

            host.scanPortsIperf(serverAddress.hostAddress, ports, object : HostAsyncResponse {
                override fun processFinish(output: Boolean) {
                    Common.printTestLog( "processFinish $output")
                }

                override fun onPortOpenSuccess(port: Int) {
                    Common.printTestLog("Port Number: $port")
                    openPorts.add(port)
                    // The size check lets only the first open port start a test. Ports reported
                    // later are just appended and logged.
                    if (openPorts.size == 1) {
                        Common.printTestLog("Host Address Iperf: ${serverAddress.hostAddress}")
                        Common.printTestLog("Port number Iperf: $port")
                        host.stopIperfExecution(true)
                        // Runs the Iperf3 call sequence on its own thread, with the chosen
                        // address, port and result path. The file is read only after l() returns,
                        // in a new IO coroutine.
                        val thread = object : Thread() {
                            override fun run() {
                                try {
                                    val iperf = Iperf3()
                                    iperf.a = 0L
                                    iperf.g()
                                    iperf.e()
                                    iperf.a(IperfProgressCallback(atomManager.context))
                                    iperf.n()
                                    iperf.d(serverAddress.hostAddress)
                                    iperf.j(port)
                                    iperf.b()
                                    iperf.h()
                                    iperf.k()
                                    iperf.f(path)
                                    iperf.i()
                                    iperf.l()
                                    iperf3 = iperf
                                    CoroutineScope(Dispatchers.IO).launch {
                                        iperfResult(path, sessionIdWhenIperfStarts, iperfTestStartTime, serverAddress, port)
                                    }
                                } catch (eIperf: IperfException) {
                                    eIperf.printStackTrace()
                                } catch (e: java.lang.Exception) {
                                    e.printStackTrace()
                                } finally {
                                    // Runs whether or not the sequence threw, calling c() on
                                    // whatever instance the field holds at that point.
                                    iperf3?.c()
                                }
                            }
                        }
                        thread.start()

                    }
                }

                override fun onPortOpenFail(port: Int) {
                    Common.printTestLog( "onPortOpenFail $port")
                }

                override fun onPortOpenFail(port: Int, ex: Exception) {
                    Common.printTestLog( "onPortOpenFail $port")
                }

                // Logs only when no open port has been found yet.
                override fun onSinglePortFail() {
                    if (openPorts.size < 1) {
                        Common.printTestLog("onSinglePortFail")
                    }
                }
            })

        } catch (e: java.lang.Exception) {
        }
    }

    private suspend fun validateIperfTest(sessionIdWhenIperfStarts: String) {
        // The start time is taken before the checks, so the reported elapsed time also covers
        // address resolution, port scanning and the test run.
        val iperfTestStartTime = Common.getCurrentTime(Calendar.getInstance())

        // Session Id is empty or different then don't proceed
        if (TextUtils.isEmpty(sessionIdWhenIperfStarts) || sessionIdWhenIperfStarts != ConnectionDetails.getConnectionDetails().sessionId) {
            return
        }

        if (TextUtils.isEmpty(ConnectionDetails.getConnectionDetails().iperfClientIp)) {
            Common.printTestLog("iPerf Client IP is empty")
            return
        }

        if (!ConnectionDetails.getConnectionDetails().isIperfClientStatus) {
            Common.printTestLog("iPerf Client status is not active")
            return
        }

        // A fixed file in the app cache directory is deleted first, so a result left from an
        // earlier run cannot be parsed as this one. A failed delete is ignored.
        val iperfResultFile = atomManager.context.cacheDir.toString() + "/iperf_result.txt"
        try {
            val iperfResultFileObj = File(iperfResultFile)
            iperfResultFileObj.delete()
        } catch (e: Exception) {}

        try {
            withContext(Dispatchers.IO) {
                // Resolving the client IP may involve a lookup, hence the IO dispatcher. An
                // UnknownHostException ends the test silently.
                val serverAddress = InetAddress.getByName(ConnectionDetails.getConnectionDetails().iperfClientIp)
                Common.printTestLog("Host name iperf " + serverAddress.hostName)
                Common.printTestLog("Host Address iperf " + serverAddress.hostAddress)
                iperfTest(iperfResultFile, serverAddress, iperfTestStartTime, sessionIdWhenIperfStarts)
            }
        } catch (e1: UnknownHostException) {}
    }

    /**
     * Returns at once and launches a coroutine in a new IO scope. The session id is captured
     * before the eight-second delay so that the later checks can detect a session change during
     * the wait.
     */
    fun performIperfTest() {
        try {
            CoroutineScope(Dispatchers.IO).launch {
                Common.printTestLog("Performing Iperf test")
                val sessionIdWhenIperfStarts = ConnectionDetails.getConnectionDetails().sessionId
                delay(8_000)
                validateIperfTest(sessionIdWhenIperfStarts!!)
            }
        } catch (e: Exception) {}
    }
}
