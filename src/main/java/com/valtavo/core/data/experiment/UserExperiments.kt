/*
 * Registers the user's speed-test experiment group as analytics super properties.
 * getUserGroupForSpeedTestAndRegister runs on the IO dispatcher in this class's own scope. It
 * skips users who are not registered, gets the group through the repository's flow, and tracks
 * each successful value as a PropertiesAction.
 */
package com.valtavo.core.data.experiment

import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.experiment.speedtest.SpeedTestExperimentRepository
import com.valtavo.core.api.Result
import analytics.EventTracker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import rating.UserSession
import app.kit.action.PropertiesAction

class UserExperiments(
    private val userManager: UserSession,
    private val analytics: EventTracker,
    private val speedTestExperimentRepository: SpeedTestExperimentRepository,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) : CoroutineScope by MainScope() + dispatcherProvider.io {

    fun registerSuperProperties(params: Map<String, Any>) {
        analytics.track(PropertiesAction(params))
    }

    fun getUserGroupForSpeedTestAndRegister() {
        launch(dispatcherProvider.io) {
            // Only an explicit false result stops the work here.
            if (userManager.isRegistered() == false) return@launch

            val user = userManager.getRegisteredUser()
            // A missing user or missing credentials gives empty strings, not null.
            val userName = user?.vpnCredentials?.username.orEmpty()
            val uuid = user?.uuid.orEmpty()

            val result = speedTestExperimentRepository.getSpeedTestExperiment(userName, uuid)
            // Every emission is checked, and non-success results are ignored.
            result.collect {
                if (it is Result.Success) {
                    registerSuperProperties(
                        hashMapOf<String, Any>().apply {
                            put("speedtest_experiment_group", it.data)
                        }
                    )
                }
            }
        }
    }
}
