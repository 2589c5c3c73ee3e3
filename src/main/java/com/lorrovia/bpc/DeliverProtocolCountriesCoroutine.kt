/*
 * Hands the list currently stored in resultHolder to successCallback, reading it at call time,
 * synchronously on the caller's thread.
 */
package com.lorrovia.bpc

import com.lorrovia.core.models.Country
import kotlin.jvm.internal.Ref

internal class DeliverProtocolCountriesCoroutine(
    private val successCallback: (List<Country>) -> Unit,
    private val resultHolder: Ref.ObjectRef<List<Country>>,
) {
    operator fun invoke() {
        successCallback(resultHolder.element)
    }
}
