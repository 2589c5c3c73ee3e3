/*
 * Sends this device's activity for a given admin to a remote source and reports progress as a
 * flow. Each collection of the flow repeats the call with the registered user's details, device
 * name, OS version and login time.
 */
package com.valtavo.core.data.deviceactivity

import android.os.Build
import app.config.VpnUtils
import app.preferences.AppState
import com.valtavo.core.api.Result
import com.valtavo.core.model.LoggedInUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import rating.UserSession

class DeviceActivityRepository internal constructor(
        private val userManager: UserSession,
        private val persistenceStorage: AppState,
        private val deviceActivityRemoteDataSource: DeviceActivityRemoteDataSource
) {

    suspend fun deviceActivity(adminUuid: String): Flow<Result<Any>> = flow {

        try {
            // Loading is emitted before the remote call suspends, so collectors can show progress
            // first.
            emit(Result.Loading)

            // A missing registered user sends empty strings for each user field instead of
            // stopping.
            val result = deviceActivityRemoteDataSource.deviceActivity(
                    userManager.getRegisteredUser()?.uuid ?: "",
                    adminUuid,
                    userManager.getRegisteredUser()?.entity ?: "",
                    if (Build.MODEL.contains(Build.MANUFACTURER)) {
                        // The manufacturer is not repeated when the model already contains it, so
                        // "Nokia" with "Nokia 5" gives "Nokia 5".
                        Build.MODEL
                    } else Build.MANUFACTURER + " " + Build.MODEL,
                    VpnUtils.getAndroidVersionName(),
                    userManager.getRegisteredUser()?.firstName ?: "",
                    userManager.getRegisteredUser()?.lastName ?: "",
                    userManager.getRegisteredUser()?.email ?: "",
                    userManager.getRegisteredUser()?.getUserName() ?: "",
                    persistenceStorage.loginTimestamp,
                    VpnUtils.getUtcTimestamp()
            )

            emit(result)

        } catch (e: Exception) {
            // Failures from the remote call reach collectors as an Error result instead of being
            // thrown.
            emit(Result.Error(e))
        }
    }


}
