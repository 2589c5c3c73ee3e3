/*
 * Receives ping stats with connection details, and a separate call carrying an AtomException when
 * the internet cannot be reached.
 */
package com.lorrovia.sdk.android.utb

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.sdk.android.ConnectionDetails

interface UtbListener {
    fun onPingStats(pingsStats: PingsStats, connectionDetails: ConnectionDetails)

    fun onUnableToAccessInternet(
        atomException: AtomException,
        pingsStats: PingsStats,
        connectionDetails: ConnectionDetails
    )
}
