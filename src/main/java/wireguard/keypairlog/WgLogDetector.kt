package wireguard.keypairlog

/**
 * Shared state of the WireGuard log watch: whether it runs, the logcat process it reads, and what
 * it has seen of the handshake so far.
 */
object WgLogDetector {

    class LogEntry(val level: Char, val tag: String, val message: String)

    @Volatile
    var isRunning: Boolean = false

    var process: Process? = null

    var handshakeSeen: Boolean = false

    var failures: Int = 0

    /**
     * "threadtime" format: date, time, pid, tid, level letter, then "tag: message".
     */
    private val threadTimeLine = Regex("""^\d\d-\d\d\s+\d\d:\d\d:\d\d\.\d+\s+\d+\s+\d+\s+([VDIWEFA])\s+(.*?)\s*:\s(.*)$""")


    fun stop() {
        isRunning = false
    }

    /**
     * Null for lines of another format, such as logcat's "--------- beginning of main".
     */
    fun parseLine(line: String): LogEntry? {
        val match = threadTimeLine.find(line) ?: return null
        val (level, tag, message) = match.destructured
        return LogEntry(level[0], tag, message)
    }
}
