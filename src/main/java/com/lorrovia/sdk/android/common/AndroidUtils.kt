package com.lorrovia.sdk.android.common

import android.content.Context
import android.widget.Button
import android.widget.ImageView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

import java.net.Inet4Address
import java.net.InetAddress
import java.util.regex.Pattern

import okhttp3.internal.toHexString

/**
 * Resolves [host] on a background coroutine with a timeout of 2 seconds and passes the
 * resolved address to [callback], or `null` if the lookup failed or timed out.
 *
 * If [isIPv4OnlySupportedDNS] is `true`, only a non-loopback IPv4 address is passed on;
 * otherwise `null` is passed.
 */
suspend fun dnsLookupWithTimeout(
    host: String,
    isIPv4OnlySupportedDNS: Boolean,
    callback: (hostAddress: String?) -> Unit
) {
    // The lookup runs in its own scope, so this returns at once and the callback fires later on an
    // IO thread.
    CoroutineScope(Dispatchers.IO).launch {
        val resultAddress = withTimeoutOrNull(2000) {
            CoroutineScope(Dispatchers.IO).async {
                try {
                    if (!isIPv4OnlySupportedDNS) {
                        InetAddress.getByName(host).hostAddress
                    } else {

                        InetAddress.getAllByName(host)
                            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
                            ?.hostAddress
                    }
                } catch (ex: Exception) {
                    null
                }
            }.await()
        }
        callback(resultAddress)
    }
}


fun Context.getStringHtmlColorNoAlpha(@ColorRes colorRes: Int): String {
    val colorResolved = ContextCompat.getColor(this, colorRes)
    return colorResolved.toStringHtmlColorNoAlpha()
}

fun isValidDomain(domain: String): Boolean {
    // Each label is 1 to 63 letters, digits, '-' or '_' and cannot start or end with '-'.
    val pattern = Pattern.compile("^(?!-)[A-Za-z0-9-_]{1,63}(?<!-)$")
    if (domain.isEmpty()) return false
    val parts = domain.split(".")
    // At least two labels: "a.b" passes, while "localhost" and "example.com." (empty last label)
    // fail.
    if (parts.size < 2) return false
    for (part in parts) {
        if (!pattern.matcher(part).matches()) return false
    }
    return true
}

fun isValidLatLang(latitude: Double?, longitude: Double?): Boolean {
    // A null value gives false. Values are truncated first, so -90.5 passes as -90, 89.9 passes,
    // and 90.0 fails.
    return (-90 until 90).contains(latitude?.toInt() ?: return false)
            && (-180 until 180).contains(longitude?.toInt() ?: return false)
}

fun ImageView.setColorTint(@ColorRes colorRes: Int) {
    val colorTint = ContextCompat.getColor(context, colorRes)
    colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
        colorTint,
        BlendModeCompat.SRC_IN
    )
}

/**
 * 0 means no drawable; the other three sides are always cleared.
 */
fun Button.setStartDrawable(@DrawableRes start: Int = 0) {
    setCompoundDrawablesWithIntrinsicBounds(
        start,
        0,
        0,
        0
    )
}

fun Int.toStringHtmlColorNoAlpha(): String {
    // Pad to the full ARGB width, then drop the alpha byte.
    val hexVal = toHexString()
        .padStart(8, '0')
        .drop(2)

    // 0xFF3366CC gives "#3366cc"; 0x0000FF00 pads to "0000ff00" and gives "#00ff00".
    return "#$hexVal"
}

/**
 * Helpers the SDK calls as AndroidUtils.INSTANCE from Java.
 */
object AndroidUtils {
    /**
     * A new WireGuard key pair as Base64 strings: (private key, public key).
     */
    fun generateKeyPair(): Pair<String, String> {
        val keyPair = com.wireguard.crypto.KeyPair()
        return Pair(keyPair.privateKey.toBase64(), keyPair.publicKey.toBase64())
    }
}
