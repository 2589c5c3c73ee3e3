/*
 * Resolves the user's speed-test experiment group as a flow that emits at most once. A non-empty
 * group already in storage is emitted and nothing is fetched. Otherwise the user's experiment list
 * is fetched and saved whole to storage, and the group of the entry named "Speedtest" is emitted.
 * If no entry has that name, the flow emits an error with a localized message. Data-source errors
 * are passed through, Loading emits nothing, and thrown exceptions become Result.Error.
 */
package com.valtavo.core.data.experiment.speedtest

import android.content.Context
import com.valtavo.android.pureb2b.R
import com.valtavo.core.api.Result
import com.valtavo.core.data.experiment.ExperimentDataSource
import com.valtavo.core.model.Experiment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import app.preferences.AppState

class SpeedTestExperimentRepository(
    private val context: Context,
    private val storage: AppState,
    private val dataSource: ExperimentDataSource,
) {

    // Emits the stored value and returns true when one is present.
    private suspend fun checkFromStorage(collector: FlowCollector<Result<String>>): Boolean {
        // An empty stored group counts as absent, so the method returns false and the caller goes
        // on to the network.
        return storage.getSpeedTestExperimentGroup().takeIf { it.isNotEmpty() }?.let {
            collector.emit(Result.Success(it))
            true
        } ?: false
    }

    suspend fun getSpeedTestExperiment(username: String, uuid: String): Flow<Result<String>> = flow {
        // The early return ends the flow, so a stored group gives exactly one emission and no
        // request.
        if (checkFromStorage(this)) {
            return@flow
        }

        try {
            when (val result = dataSource.getUserExperiments(username, uuid)) {
                is Result.Success -> {

                    val response = result.data.experiments
                    // The name must match exactly, including case, and the first matching entry
                    // wins.
                    val experiment = response.find {
                        it.name == "Speedtest"
                    }
                    // The list is stored before the outcome is emitted, so it is saved even when
                    // the entry is missing.
                    storage.setExperiments(response as ArrayList<Experiment>)

                    experiment?.let {
                        this.emit(Result.Success(it.group))
                    } ?: run {
                        this.emit(
                            Result.Error(
                                Exception(
                                    context.getString(
                                        R.string.error_speed_test_experiment_not_exists
                                    )
                                )
                            )
                        )
                    }
                }
                is Result.Error -> this.emit(result)
                is Result.Loading -> {}
            }
        } catch (e: Exception) {
            // This also catches exceptions thrown by the storage write.
            this.emit(Result.Error(e))
        }
    }
}
