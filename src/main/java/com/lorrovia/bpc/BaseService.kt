package com.lorrovia.bpc

import androidx.lifecycle.x_2
import events.Event
import items.ServiceItem
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Base class for any class that needs the injected event live data and item list
 */

open class BaseService : KoinComponent {
    /**
     * Resolved lazily by Koin on first access, then the same instance is returned on every call.
     */
    private val liveDataDelegate: x_2<Event> by inject()

    fun getLiveData(): x_2<Event> {
        return liveDataDelegate
    }

    private val itemsDelegate: List<ServiceItem> by inject()

    fun getItems(): List<ServiceItem> {
        return itemsDelegate
    }
}
