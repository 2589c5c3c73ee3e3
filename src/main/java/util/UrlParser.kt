package util

import android.net.Uri

/** Reads a typed web address; one without a scheme is read as https. */
object UrlParser {
    fun parse(input: String): Uri {
        val text = input.trim()
        return Uri.parse(if (text.contains("://")) text else "https://$text")
    }
}
