package com.lorrovia.core.ping

import bk.i0_2

import com.lorrovia.core.models.DataCenter

/**
 * Both the input and the result are lists of data centers; the result comes wrapped in i0_2.
 */
interface IPing {
    suspend fun doPingAsync(dataCenters: List<DataCenter>): i0_2<List<DataCenter>>
}
