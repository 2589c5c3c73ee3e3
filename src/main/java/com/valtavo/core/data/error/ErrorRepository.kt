/*
 * Keeps an in-memory list of errors from ErrorLocalDataSource and answers lookups by error code.
 * getErrors goes to the data source only while the cache is empty, getAtomError filters that list
 * to the "atom" domain, and saveErrors writes a new list only when it differs from the cached or
 * stored one.
 */
package com.valtavo.core.data.error

import com.valtavo.core.api.Result
import com.valtavo.core.model.Error
import java.io.IOException

/**
 * Provides errors from local storage or the bundled errors.json asset,
 * caching them in memory.
 */
class ErrorRepository(
    private val localDataSource: ErrorLocalDataSource
) {
    private var cachedErrors = arrayListOf<Error>()

    private fun checkLocalData(): ArrayList<Error> {
        val errors = localDataSource.getErrors()
        // A null or empty result leaves the cache empty, so the next getErrors call reads the data
        // source again.
        return if (errors != null && errors.atom.isNotEmpty()) {
            cachedErrors = errors.atom
            cachedErrors
        } else {
            arrayListOf()
        }
    }

    /**
     * For example, if code 42 is missing but a -1 entry exists, the result is a copy of that entry
     * with isDefault true and errorCode 42; the cached -1 entry is not changed.
     */
    fun getAtomError(code: Int): Result<Error> {
        val errors = getErrors().asSequence()
            .filter { it.domain == "atom" }
            .toList()
        // Falls back to the generic entry (code -1), tagged with the requested code
        val error = errors.find { it.errorCode == code }
            ?: errors.find { it.errorCode == -1 }
                ?.copy()?.apply {
                    isDefault = true
                    errorCode = code
                }
            ?: return Result.Error(IOException())

        return Result.Success(error)
    }

    fun getErrors(): ArrayList<Error> {
        return if (cachedErrors.isNotEmpty()) {
            cachedErrors
        } else {
            checkLocalData()
        }
    }

    fun saveErrors(errorList: List<Error>) {
        // Callers must pass an ArrayList; any other List fails this cast.
        val errors = errorList as ArrayList<Error>
        if (cachedErrors.isNotEmpty()) {
            if (cachedErrors != errors) {
                cachedErrors = localDataSource.saveErrors(errors)
            }
        } else {
            // If the data source returns null, nothing is written and the cache stays empty.
            localDataSource.getErrors()?.let {
                cachedErrors = if (it.atom != errors) {
                    localDataSource.saveErrors(errors)
                } else {
                    errors
                }
            }
        }
    }
}
