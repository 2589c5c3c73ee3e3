@file:JvmName("ConnectionLocationExtensions")

package app.util2

import com.lorrovia.sdk.android.ConnectionDetails

/**
 * The extension form the home screen imports for ConnectionLocationKt.getConnectionLocation.
 */
fun ConnectionDetails?.getConnectionLocation(): String = ConnectionLocationKt.getConnectionLocation(this)
