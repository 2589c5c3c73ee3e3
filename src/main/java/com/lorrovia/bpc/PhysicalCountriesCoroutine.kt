/*
 * Loads the physical countries from the manager's country service, retrying once after
 * manager.timeoutMillis when the first list is empty. A non-empty list goes to the success
 * callback on the main dispatcher. If the second list is also empty, run reports error 7210, and
 * an AtomException from the service goes to the error callback on the main dispatcher.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Country
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class PhysicalCountriesCoroutine(
    private val manager: AtomBPCManagerImpl,
    private val errorCallback: (error: AtomException) -> Unit,
    private val successCallback: (List<Country>) -> Unit
) {
    suspend fun run() {
        try {
            // Retry once after a delay when the first result is empty.
            val countries = manager.countryService.getPhysicalCountries().ifEmpty {
                delay(manager.timeoutMillis)
                manager.countryService.getPhysicalCountries()
            }
            val result = countries.ifEmpty {
                // With both lists empty, the 7210 message is prefixed with the method name. The
                // callback runs on the current dispatcher, and the return leaves run, so success
                // is never called.
                val exception =
                    Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210.let { atomErrorCode ->
                        AtomException(
                            errorCode = atomErrorCode,
                            errorMessage = " - getPhysicalCountries${Errors.getAtomErrorMessage(atomErrorCode)}"
                        )
                    }
                errorCallback.invoke(
                    exception
                )
                return
            }
            withContext(context = Dispatchers.Main) {
                successCallback.invoke(
                    result
                )
            }
        } catch (throwable: AtomException) {
            // Only AtomException is turned into a callback; other throwables, including
            // cancellation during the delay, leave run.
            withContext(context = Dispatchers.Main) {
                errorCallback.invoke(throwable)
            }
        }
    }
}
