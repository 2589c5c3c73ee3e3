/*
 * Looks up the cities for a package and group pair through cityService and passes the result to
 * one of two callbacks instead of returning it. The steps are validation, a query with one delayed
 * retry when the list is empty, and then delivery on the Main dispatcher. An AtomException thrown
 * along the way is also sent to errorCallback on Main.
 */
package com.lorrovia.bpc

import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.City
import com.lorrovia.core.models.Group
import com.lorrovia.core.models.Package
import com.garvefen.core.errors.Errors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun AtomBPCManagerImpl.getCitiesByPackageAndGroup(
    `package`: Package,
    group: Group,
    errorCallback: (AtomException) -> Unit,
    citiesCallback: (List<City>) -> Unit,
) {
    try {
        // Both ids are needed, so a null or empty one is rejected.
        if (`package`.id.isNullOrEmpty() || group.id.isNullOrEmpty()) {
            errorCallback(
                AtomException(
                    Errors.AtomErrorCodes.Object_Is_Not_Validated_7208,
                    Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Object_Is_Not_Validated_7208)
                )
            )
            return
        }

        // Both ids are already known to be non-empty here, so these let blocks always run and only
        // supply non-null values. The service takes the group id first.
        `package`.id?.let { packageId ->
            group.id?.let { groupId ->
                var cities = cityService.getCitiesByPackageAndGroup(groupId, packageId)

                // An empty result is retried once after a delay
                if (cities.isEmpty()) {
                    delay(timeoutMillis)
                    cities = cityService.getCitiesByPackageAndGroup(groupId, packageId)
                    if (cities.isEmpty()) {
                        // This error is raised on the caller's context, not Main, and the method
                        // name is prepended to its message.
                        errorCallback(
                            AtomException(
                                Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                                " - getCitiesByPackageAndGroup" + Errors.getAtomErrorMessage(Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210)
                            )
                        )
                        return
                    }
                }

                withContext(Dispatchers.Main) {
                    citiesCallback(cities)
                }
            }
        }
    } catch (exception: AtomException) {
        // Only AtomException is caught here; any other exception propagates to the caller.
        withContext(Dispatchers.Main) {
            errorCallback(exception)
        }
    }
}
