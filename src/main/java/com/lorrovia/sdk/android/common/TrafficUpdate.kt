package com.lorrovia.sdk.android.common

import java.util.Locale

/**
 * One traffic sample of the tunnel: bytes moved since the last sample (the speed, per second) and
 * bytes moved since the session started, with their display strings.
 */
class TrafficUpdate(
    val downloadSpeed: Long,
    val uploadSpeed: Long,
    val sessionDownload: Long,
    val sessionUpload: Long
) {
    val downloadSpeedString: String get() = humanReadableBytes(downloadSpeed, true)

    val uploadSpeedString: String get() = humanReadableBytes(uploadSpeed, true)

    val sessionDownloadString: String get() = humanReadableBytes(sessionDownload, false)

    val sessionUploadString: String get() = humanReadableBytes(sessionUpload, false)

    /**
     * "↓ total | speed ↑ total | speed", as the status notification shows it.
     */
    fun getNotificationString(): String =
        "\u2193 $sessionDownloadString | $downloadSpeedString \u2191 $sessionUploadString | $uploadSpeedString"

    companion object {
        /**
         * 1536 bytes give "1.5 KB"; a speed gets "/s" after the unit.
         */
        @JvmStatic
        fun humanReadableBytes(bytes: Long, perSecond: Boolean): String {
            val suffix = if (perSecond) "/s" else ""
            if (bytes < 1024) {
                return "$bytes B$suffix"
            }
            val exp = (Math.log(bytes.toDouble()) / Math.log(1024.0)).toInt().coerceAtMost(4)
            val unit = "KMGT"[exp - 1]
            return String.format(Locale.US, "%.1f %sB%s", bytes / Math.pow(1024.0, exp.toDouble()), unit, suffix)
        }
    }
}
