/*
 * Watches the device log for WireGuard Go backend messages and reports to the Tunnel backend when
 * a handshake succeeds or keeps failing. watch starts a logcat process and stores it, with the
 * handshake flag and failure counter, in WgLogDetector. It then reads lines until it reaches a
 * result or the detector stops running. cleanup resets that shared state and destroys the process,
 * and the finally block runs it on every path once the try is entered.
 */
package wireguard.keypairlog

import com.wireguard.android.backend.Tunnel
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

private const val TAG = "WireGuardGoBackendLogs"

class KeyPairLogWatcher(private val backend: Tunnel) {
    suspend fun CoroutineScope.watch() {
        // This return comes before the try, so cleanup does not run when the detector is already
        // stopped.
        if (!WgLogDetector.isRunning) return
        try {
            // The filter passes debug-or-higher lines for TAG only and silences every other tag.
            WgLogDetector.process = Runtime.getRuntime().exec("logcat -b main -v threadtime $TAG:D *:S")
            var reading = true
            WgLogDetector.process ?: return cleanup()
            if (!isActive) return cleanup()
            val reader = BufferedReader(InputStreamReader(WgLogDetector.process!!.inputStream, StandardCharsets.UTF_8))
            while (reading) {
                if (!WgLogDetector.isRunning) return cleanup()
                val line = reader.readLine() ?: continue
                val entry = WgLogDetector.parseLine(line) ?: continue
                // handshakeSeen lets UP be reported once per watch, with state changes delivered
                // on the Main dispatcher.
                if (entry.tag.contains(TAG) && entry.message.contains("Received handshake response", ignoreCase = true) && !WgLogDetector.handshakeSeen) {
                    WgLogDetector.handshakeSeen = true
                    withContext(Dispatchers.Main) {
                        backend.onStateChange(Tunnel.State.UP)
                        WgLogDetector.stop()
                    }
                    continue
                }
                if (entry.tag.contains(TAG) && entry.message.contains("Handshake did not complete after")) {
                    // Counting starts at zero, so three timeout messages raise failures to 3, and
                    // the fourth reports HANDSHAKE_FAILED and ends the loop.
                    if (WgLogDetector.failures >= 3) {
                        WgLogDetector.failures = 0
                        withContext(Dispatchers.Main) { backend.onStateChange(Tunnel.State.HANDSHAKE_FAILED) }
                        reading = false
                    } else {
                        WgLogDetector.failures += 1
                    }
                }
            }
            // Only a repeated handshake failure stops the detector here; the early exits above do not
            WgLogDetector.stop()
            cleanup()
        } catch (e: Exception) {
            e.printStackTrace()
            cleanup()
        } finally {
            cleanup()
        }
    }

    private fun cleanup() {
        WgLogDetector.handshakeSeen = false
        WgLogDetector.failures = 0
        WgLogDetector.process?.destroy()
        WgLogDetector.process = null
    }
}
