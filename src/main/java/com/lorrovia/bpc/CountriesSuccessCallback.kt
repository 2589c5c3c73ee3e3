package com.lorrovia.bpc

import com.lorrovia.core.models.Country
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** Called to pass the response data if the request is successful */
internal class CountriesSuccessCallback (
    private val onSuccess : (List<Country>) -> Unit,
    private val countries : Ref.ObjectRef<List<Country>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The element is read at call time, not at construction, so the list last assigned to the
        // shared ref is passed.
        return onSuccess(countries.element)
    }
}
