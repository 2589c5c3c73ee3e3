package com.lorrovia.core.ping

import kotlinx.coroutines.Deferred

import com.lorrovia.core.models.DataCenter

/**
 * Both the input and the result are lists of data centers; the result comes wrapped in Deferred.
 */
interface IPing {
    suspend fun doPingAsync(dataCenters: List<DataCenter>): Deferred<List<DataCenter>>
}
