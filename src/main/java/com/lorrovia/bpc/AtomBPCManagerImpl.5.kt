package com.lorrovia.bpc

import androidx.lifecycle.MutableLiveData
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.Group
import com.lorrovia.core.models.Package
import com.garvefen.core.errors.Errors
import com.garvefen.core.iService.ICountryService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Implementation of the IAtomBPCManager interface.
 * Provides functionality to:
 * - Fetch countries by package
 * - Fetch countries by group
 * - Retry once after a delay when the result is empty
 *
 * @see IAtomBPCManager
 */
internal class AtomBPCManagerImpl : IAtomBPCManager, KoinComponent {

    // Delay before retrying an empty result
    private val timeoutMillis = 30000L

    // Service for country-related operations
    private val countryService: ICountryService by inject()

    // Lifecycle-related dependency provided by Koin
    private val lifecycle: x_2 by inject()

    /**
     * Fetches countries by package using an asynchronous coroutine.
     * - Validates the package ID
     * - Retries once after a delay if the result is empty
     * - Delivers the list and service errors on the main thread
     *
     * @param packageItem The package to query
     * @param successCallback Callback with the list of countries
     * @param errorCallback Callback for any errors
     */
    override fun getCountriesByPackage(
        packageItem: Package,
        successCallback: (List<Country>) -> Unit,
        errorCallback: (AtomException) -> Unit
    ) {
        // Asynchronous coroutine to fetch countries by package
        CoroutineScope(Dispatchers.IO).launch {
            // Each call creates its own scope, and nothing here keeps a handle to it, so the fetch
            // and its retry delay cannot be cancelled from this class.
            try {
                // The id may be null or empty, and both cases are rejected with error 7208 before
                // any service call.
                val packageId = packageItem.id

                // Validate package ID
                if (packageId.isNullOrEmpty()) {
                    // Creates an AtomException indicating validation failure of the object 7208
                    val exc = AtomException(
                        Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                        Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Object_Is_Not_Validated_7208)
                    )
                    errorCallback(exc)
                } else {
                    // Attempt to fetch countries from the service
                    val result = countryService.getCountriesByPackage(packageId)

                    // Only an empty list triggers the single retry, so in the worst case the
                    // caller waits 30000 ms plus two service calls before any callback runs.
                    if (result.isEmpty()) {
                        // Retry fetching after waiting
                        delay(timeoutMillis)
                        // This is the second and final attempt, and a second empty result becomes
                        // error 7210.
                        val refreshResult = countryService.getCountriesByPackage(packageId)

                        if (refreshResult.isEmpty()) {
                            // Returns error if there are no countries
                            val exc = AtomException(
                                Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                                " - getCountriesByPackage" + Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)
                            )
                            errorCallback(exc)
                        } else {
                            // Returns success if there are countries after retry
                            withContext(Dispatchers.Main) {
                                successCallback(refreshResult)
                            }
                        }
                    } else {
                        // Returns success if there are countries in the first try
                        withContext(Dispatchers.Main) {
                            successCallback(result)
                        }
                    }
                }
            } catch (e: AtomException) {
                // Only AtomException reaches errorCallback here, whether it comes from either
                // service call or from a callback invoked inside the try; the error is then
                // delivered on the main thread.
                withContext(Dispatchers.Main) {
                    errorCallback(e)
                }
            }
        }

    }

    /**
     * Fetches countries by group using an asynchronous coroutine.
     * - Validates the group ID
     * - Retries once after a delay if the result is empty
     * - Delivers the list and service errors on the main thread
     *
     * @param group The group to query
     * @param successCallback Callback with the list of countries
     * @param errorCallback Callback for any errors
     */
    override fun getCountriesByGroup(
        group: Group,
        successCallback: (List<Country>) -> Unit,
        errorCallback: (AtomException) -> Unit
    ) {
        // Same flow as getCountriesByPackage: validate the id, make one call, retry once after
        // timeoutMillis when the result is empty, then report.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A null or empty group id fails with 7208 and makes no service call.
                val groupId = group.id

                // Validate group ID
                if (groupId.isNullOrEmpty()) {
                    // Creates an AtomException indicating validation failure of the object 7208
                    val exc = AtomException(
                        Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                        Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Object_Is_Not_Validated_7208)
                    )
                    errorCallback(exc)
                } else {
                    // Attempt to fetch countries from the service
                    val result = countryService.getCountriesByGroup(groupId)

                    // An empty first result always costs a 30000 ms wait before the retry.
                    if (result.isEmpty()) {
                        // Retry fetching after waiting
                        delay(timeoutMillis)
                        // This is the last attempt, and a second empty list ends in error 7210.
                        val refreshResult = countryService.getCountriesByGroup(groupId)

                        if (refreshResult.isEmpty()) {
                            // Returns error if there are no countries
                            val exc = AtomException(
                                Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                                " - getCountriesByGroup" + Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)
                            )
                            errorCallback(exc)
                        } else {
                            // Returns success if there are countries after retry
                            withContext(Dispatchers.Main) {
                                successCallback(refreshResult)
                            }
                        }
                    } else {
                        // Returns success if there are countries in the first try
                        withContext(Dispatchers.Main) {
                            successCallback(result)
                        }
                    }
                }
            } catch (e: AtomException) {
                // Catches AtomException from the service calls and from any callback invoked
                // inside the try.
                withContext(Dispatchers.Main) {
                    errorCallback(e)
                }
            }
        }
    }
}
