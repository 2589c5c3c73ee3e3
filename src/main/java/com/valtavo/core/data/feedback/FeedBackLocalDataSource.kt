/*
 * Keeps the dislike reasons as a JSON string in the key-value store and falls back to the bundled
 * dislike_reasons.json asset while nothing has been stored. getReasons picks the source and
 * saveReasons overwrites the stored entry, so after the first save the asset is no longer read.
 */
package com.valtavo.core.data.feedback

import android.content.Context
import app.preferences.KeyValueStore
import app.util2.ConnectionLocationKt.readAssetText
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.core.model.DislikeReason
import com.valtavo.core.model.DislikeReasons
import java.lang.reflect.Type

class FeedBackLocalDataSource(
    private val context: Context,
    private val storage: KeyValueStore,
    private val gson: Gson
) {

    private val listType: Type = object : TypeToken<DislikeReasons>() {}.type

    private fun getLocalReasons(): DislikeReasons? {
        return try {
            val assetsType = object : TypeToken<Array<DislikeReason>>() {}.type
            // Any failure, such as a missing asset or malformed JSON, is caught below and yields
            // null.
            gson.fromJson<Array<DislikeReason>>(readAssetText(context, "dislike_reasons.json"), assetsType).toList().let {
                DislikeReasons(it)
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getReasons(): DislikeReasons? {
        val reasonsString = storage.getString("key_dislike_reasons", "")
        return if (reasonsString.isNotEmpty()) {
            gson.fromJson(reasonsString, listType)
        } else {
            getLocalReasons()
        }
    }

    fun saveReasons(dislikeReason: DislikeReasons): List<DislikeReason> {
        // Returns the saved list so the repository can cache it in the same step.
        storage.setString("key_dislike_reasons", gson.toJson(dislikeReason))
        return dislikeReason.reasons
    }
}
