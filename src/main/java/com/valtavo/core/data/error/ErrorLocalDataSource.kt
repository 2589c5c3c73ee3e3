/*
 * Loads the troubleshooting error list, preferring a JSON copy saved in the key-value store and
 * otherwise parsing the bundled errors.json asset. Both sources go through getErrorsFromJson into
 * an Errors wrapper, and saveErrors writes under the same key that getErrors reads, so once
 * something is saved the asset is no longer read.
 */
package com.valtavo.core.data.error

import android.content.Context
import app.util2.ConnectionLocationKt.readAssetText
import app.preferences.KeyValueStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.core.model.Errors
import com.valtavo.core.model.Error
import java.lang.reflect.Type

class ErrorLocalDataSource(
    private val context: Context,
    private val storage: KeyValueStore,
    private val gson: Gson
) {
    /**
     * The list type is used for writing and the array type for reading; both match a plain JSON
     * array.
     */
    private val listType: Type = object : TypeToken<ArrayList<Error>>() {}.type
    private val assetsType: Type = object : TypeToken<Array<Error>>() {}.type

    private fun getErrorsFromJson(json: String): Errors {
        val errorArray = gson.fromJson<Array<Error>>(json, assetsType)
        return Errors(arrayListOf<Error>().apply {
            addAll(errorArray)
        })
    }

    private fun getLocalErrors(): Errors? = readAssetText(context, "errors.json")
        ?.let { getErrorsFromJson(it) }

    fun getErrors(): Errors? {
        val errorJson = storage.getString("key_troubleshoot_errors_v1", "")
        // The empty default means nothing has been saved yet, so the asset is used instead.
        return if (errorJson.isNotEmpty()) {
            getErrorsFromJson(errorJson)
        } else {
            getLocalErrors()
        }
    }

    fun saveErrors(errors: ArrayList<Error>): ArrayList<Error> {
        // Returns the same list it was given, so callers can assign the result straight to a
        // cache.
        storage.setString("key_troubleshoot_errors_v1", gson.toJson(errors, listType))
        return errors
    }
}
