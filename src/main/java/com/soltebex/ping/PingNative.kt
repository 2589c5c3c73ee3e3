/*
 * Runs the system ping or ping6 command once for a host, reads its standard output and parses it
 * into a PingResult. doPing chooses ping6 when IPUtil reports an IPv6 address and waits for the
 * process to exit. On exit status 0, it passes the collected output to analysisCurrentPingResult;
 * any other status becomes a fixed errorInfo. The parser tests loss phrases in a fixed order and,
 * on zero loss, takes the average from the summary line. The process streams are closed and the
 * process destroyed in every case.
 */
package com.soltebex.ping

import com.soltebex.ping.model.PingResult
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * Ping 操作类，通过原生 Ping 命令实现单次 ping
 *
 */
class PingNative private constructor() {

    private val TAG: String = PingNative::class.java.name

    companion object {
        @Synchronized
        fun newInstance(): PingNative {
            return PingNative()
        }
    }

    /**
     * 分析当前的Ping结果
     * @param currentPingResult PingResult
     * @param resultData String
     * @return PingResult
     */
    private fun analysisCurrentPingResult(currentPingResult: PingResult?, resultData: String):PingResult? {
        // Branches are tested from top to bottom, so the generic "% packet loss" case only sees
        // output that the two earlier checks did not match.
        return when {

            resultData.contains("0% packet loss") -> {
                // Expects a summary such as "rtt min/avg/max/mdev = 1.1/2.2/3.3/0.4 ms". The
                // offset 8 skips "/mdev = ", which leaves "1.1/2.2/3.3/0.4", and element 1 of the
                // split gives the average 2.2.
                val start = resultData.indexOf("/mdev = ",0)
                val end = resultData.indexOf(" ms\n", start)
                if (start != -1 && end != -1) {
                    val avgTimeStr = resultData.substring(start + 8, end)
                    val array = avgTimeStr.split("/")
                    currentPingResult?.copy(
                        timeTaken = array[1].toFloat(),
                        isReachable = true
                    )
                } else {
                    // When the summary line is missing, the whole command output is kept as the
                    // error text.
                    val errorData = "Error: $resultData"
                    currentPingResult?.copy(
                        errorInfo = errorData
                    )
                }
            }
            resultData.contains("100% packet loss") -> {
                currentPingResult?.copy(
                    errorInfo = "100% packet loss"
                )
            }
            resultData.contains("% packet loss") -> {
                currentPingResult?.copy(
                    errorInfo = "partial packet loss"
                )
            }
            resultData.contains("unknown host") -> {
                currentPingResult?.copy(
                    errorInfo = "unknown host"
                )
            }
            else -> {
                currentPingResult?.copy(
                    errorInfo = "unknown error in analysisCurrentPingResult"
                )
            }
        }
    }

    /**
     * 用Native ping 命令方式ping某个地址
     * @param host String?
     * @return PingResult?
     */
    @Throws(IOException::class, InterruptedException::class)
    internal fun doPing(host:String?):PingResult? {
        if (host == null) {
            return PingResult(
                isReachable = false,
                errorInfo = "$TAG : host is null"
            )
        } else {
            val res = StringBuilder()
            // Every outcome below is a copy of this starting result, so the host is carried into
            // each one.
            var currentPingResult:PingResult? = PingResult(
                host
            )

            // 以参数数组方式执行，避免 host 中的空白被拆分成额外的命令参数
            val p = Runtime.getRuntime().exec(
                arrayOf(
                    if (IPUtil.isIPv6Address(host)) {
                        "ping6"
                    } else {
                        "ping"
                    },
                    "-c",
                    "1",
                    host
                )
            )

            try {
                // Output is read only after the process exits, and only when the exit status is 0.
                p.waitFor()
                val status = p.exitValue()
                if (status == 0) {
                    val buf = BufferedReader(InputStreamReader(p.inputStream))
                    var line:String?
                    while (true) {
                        // Each line is re-terminated with a newline so the " ms\n" search can find
                        // the end of the summary line.
                        line = buf.readLine()
                        if (line == null) break;
                        res.append(line).append("\n")
                    }
                    buf.close()

                    currentPingResult = analysisCurrentPingResult(currentPingResult, res.toString())
                } else {
                    // Status 1 maps to "failed", and every other non-zero status is reported as
                    // "exit = 2".
                    val errorData = if(status== 1) {
                        "failed, exit = 1"
                    } else {
                        "error, exit = 2"
                    }
                    currentPingResult = currentPingResult?.copy(
                        errorInfo = errorData
                    )
                }
            } finally {
                // Runs even when waitFor is interrupted; the InterruptedException still reaches
                // the caller, as declared.
                p.inputStream.close()
                p.errorStream.close()
                p.outputStream.close()
                p.destroy()
            }
            return currentPingResult
        }
    }
}
