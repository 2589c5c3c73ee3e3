package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Group
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * getCitiesByGroup
 *
 * API to get available city information against a particular group.
 * An empty response is retried once after a delay; a second empty response is reported through [onError].
 * */
internal suspend fun AtomBPCManagerImpl.citiesByGroup(
    group: Group,
    onError: (AtomException) -> Unit,
    onSuccess: (List<City>) -> Unit
) {
    try {
        var cityResponse: List<City>
        val id = group.id
        // Both null and empty ids are rejected with error 7208 before any service call is made.
        if (id.isNullOrEmpty()) {
            withContext(Dispatchers.Main) { onError(
                AtomException(
                    Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Object_Is_Not_Validated_7208)
                )
            ) }
            return
        } else {
            // The id is read from the group again; a null id ends the request silently
            val groupId = group.id ?: return
            cityResponse = cityService.getCitiesByGroup(groupId)
            if (cityResponse.isEmpty()) {
                // Retries once after timeoutMillis with the same groupId; a second empty list
                // reports error 7210 and skips onSuccess.
                delay(timeoutMillis)
                cityResponse = cityService.getCitiesByGroup(groupId)
                if (cityResponse.isEmpty()) {
                    withContext(Dispatchers.Main) { onError(
                        AtomException(
                            Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                            " - getCitiesByGroup" +
                                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)
                        )
                    ) }
                    return
                }
            }
            // onSuccess runs on the main dispatcher and always receives a non-empty list.
            withContext(Dispatchers.Main) {
                onSuccess(cityResponse)
            }
        }
    } catch (error: AtomException) {
        // Only AtomException reaches onError; any other exception propagates to the caller.
        withContext(Dispatchers.Main) {
            onError(error)
        }
    }
}
