/*
 * Builds colored shortcut groups from the channel list fetched through AtomBPC. getInventory asks
 * getChannels for the channels, then groups them by slug and turns each group into a
 * ShortcutMapModel with one color. getChannels serves its in-memory cache when that cache is
 * non-empty; otherwise it fetches and refills the cache. clearCache empties both lists and
 * AtomBPC's own cache, so the next call fetches again.
 */
package com.valtavo.core.data.channels

import android.content.Context

import androidx.core.content.ContextCompat

import com.lorrovia.core.models.Channel
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomBPC
import com.valtavo.core.model.channels.ShortcutMapModel
import com.valtavo.core.model.channels.toShortcutModel

import java.util.ArrayList

class ShortcutDataSource(
    private val atomBpc: AtomBPC,
    private val context: Context
) {
    // Serves the cached channels when present; otherwise fetches and caches them.
    private suspend fun getChannels(): ArrayList<Channel> {
        if (cachedShortcutsArrayList.isNotEmpty()) {
            return cachedShortcutsArrayList
        }
        val channelsList =
            try {
                atomBpc.getChannels()
            } catch (e: Exception) {
                arrayListOf()
            }
        // Refills the cache in place. The returned list is the fetched one, not the cache object.
        refresh(cachedShortcutsArrayList, channelsList)
        return channelsList
    }

    private fun refresh(
        currentChannels: ArrayList<Channel>,
        newChannels: ArrayList<Channel>
    ) {
        currentChannels.clear()
        currentChannels.addAll(newChannels)
    }

    private val shortcutsArrayList: ArrayList<Channel> = arrayListOf()
    private val cachedShortcutsArrayList: ArrayList<Channel> = arrayListOf()

    fun clearCache() {
        shortcutsArrayList.clear()
        cachedShortcutsArrayList.clear()
        atomBpc.clearCache()
    }

    suspend fun getInventory(): ArrayList<ShortcutMapModel> {
        val inventoryList: ArrayList<ShortcutMapModel> = arrayListOf()
        // While shortcutsArrayList holds entries, no groups are built and an empty list is
        // returned.
        if (shortcutsArrayList.isNotEmpty()) {
            return inventoryList
        }
        val channels = getChannels()
        // groupBy keeps slugs in first-seen order. Channels with a null slug form one group, which
        // the loop skips.
        val channelsMap = channels.groupBy { it.slug }

        val colors =
            arrayOf(
                R.color.red_400,
                R.color.orange_800,
                R.color.blue_600,
                R.color.purple_400,
                R.color.green_300
            )

        channelsMap.forEach { (category, channels) ->
            if (category != null) {
                // Each category gets a randomly picked background color.
                val bgColor = colors[(0..4).random()]

                // Resolves the resource id to a color int once, and passes the same int to every
                // shortcut, so the items match their group.
                val color =
                    ContextCompat.getColor(
                        context,
                        bgColor
                    )
                inventoryList.add(
                    ShortcutMapModel(
                        slug = category,
                        backgroundColor = color,
                        shortcuts = channels.map { it.toShortcutModel(color) }
                    )
                )
            }
        }

        return inventoryList
    }
}
