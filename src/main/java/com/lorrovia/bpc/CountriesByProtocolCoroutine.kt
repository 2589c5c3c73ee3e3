/*
 * Fetches the countries that support a protocol from countryService and retries once when the
 * first result is empty. A non-empty list goes to onSuccess on the main dispatcher. A second empty
 * result is reported to onError as an AtomException with code 7210. An AtomException thrown by the
 * service is passed to countriesErrorCallback.
 */
package com.lorrovia.bpc

import com.lorrovia.bpc.repository.repoModels.QueryDataModel
import com.lorrovia.core.exceptions.AtomException
import com.lorrovia.core.models.Country
import com.lorrovia.core.models.Protocol
import com.garvefen.core.errors.Errors
import com.garvefen.core.helper.DbOperations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import com.lorrovia.bpc.repository.repoModels.Country as RepoCountry

internal suspend fun AtomBPCManagerImpl.countriesByProtocolCoroutine(
    protocol: Protocol, donNotGoInternet: Boolean, onError: (AtomException) -> Unit, onSuccess: (countries: List<Country>) -> Unit
) {
    try {
        // A null protocol name is sent as an empty string, and donNotGoInternet is passed through
        // unchanged.
        var countries = countryService.getCountriesByProtocol(protocol.protocol.orEmpty(), donNotGoInternet)
        if (countries.isEmpty()) {
            // Retry once after a delay before reporting an empty inventory.
            delay(timeoutMillis)
            countries = countryService.getCountriesByProtocol(protocol.protocol.orEmpty(), donNotGoInternet)
            if (countries.isEmpty()) {
                // The QueryDataModel is never run here; it only supplies the column, operation,
                // class and protocol name for the error text.
                val queryDataModel = QueryDataModel(
                    "protocols.protocol", DbOperations.EQUAL_TO, protocol, RepoCountry::class.java
                )
                val query = "query (columnName ${queryDataModel.columnName} dbOperation ${queryDataModel.dbOperation}" +
                        " clazz ${queryDataModel.clazz.canonicalName} data ${queryDataModel.data?.name})"
                onError(
                    AtomException(
                        Errors.AtomErrorCodes.Inventory_Failed_Due_To_Empty_List_7210,
                        query + " - getCountriesByProtocol, bpc.realm db file size ${
                            AtomBPCManagerImpl.getRealmDbFileSize(AtomBPCManagerImpl.getInstance()?.context)
                        }mb"
                    )
                )
                // Returning here means onSuccess is never called with an empty list.
                return
            }
        }

        withContext(Dispatchers.Main) {
            onSuccess(countries)
        }
    } catch (e: AtomException) {
        // Both service calls throw into this handler.
        countriesErrorCallback(onError, e)
    }
}
