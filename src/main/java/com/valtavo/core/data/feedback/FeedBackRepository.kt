/*
 * Holds dislike reasons in memory over FeedBackLocalDataSource, so reads go to storage only until
 * a non-empty list is found. Saving writes through only when the new reasons differ from what is
 * cached or stored.
 */
package com.valtavo.core.data.feedback

import com.valtavo.core.model.DislikeReason
import com.valtavo.core.model.DislikeReasons

class FeedBackRepository(private val localDataSource: FeedBackLocalDataSource) {

    /**
     * An empty list means not loaded yet, so an empty stored list is never cached and each read
     * goes back to storage.
     */
    private var cachedReasons: List<DislikeReason> = arrayListOf()

    private fun checkLocalData(): List<DislikeReason> {
        localDataSource.getReasons()?.run {
            if (reasons.isNotEmpty()) {
                cachedReasons = reasons
                return cachedReasons
            }
        }
        return arrayListOf()
    }

    fun getDislikeReason(): List<DislikeReason> {
        return cachedReasons.ifEmpty { checkLocalData() }
    }

    fun saveReasons(dislikeReason: DislikeReasons) {
        if (cachedReasons.isNotEmpty()) {
            if (cachedReasons != dislikeReason.reasons) {
                cachedReasons = localDataSource.saveReasons(dislikeReason)
            }
        } else {
            localDataSource.getReasons()?.run {
                if (this != dislikeReason) {
                    cachedReasons = localDataSource.saveReasons(dislikeReason)
                } else {
                    cachedReasons = dislikeReason.reasons
                }
            }
        }
    }
}
