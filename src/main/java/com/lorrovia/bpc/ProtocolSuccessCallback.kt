/*
 * Builds a coroutine block that, when run, passes resultRef's current list to citiesCallback.
 */
package com.lorrovia.bpc

import com.lorrovia.core.models.City
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal fun ProtocolSuccessCallback(citiesCallback: (List<City>) -> Unit, resultRef: Ref.ObjectRef<List<City>>): suspend CoroutineScope.() -> Unit = {
    citiesCallback(resultRef.element)
}
