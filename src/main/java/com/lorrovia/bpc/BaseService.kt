package com.lorrovia.bpc

import androidx.lifecycle.MutableLiveData
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Base class for any class that needs the injected event live data and item list
 */

open class BaseService : KoinComponent {
    /**
     * Resolved lazily by Koin on first access, then the same instance is returned on every call.
     */
    private val liveDataDelegate: MutableLiveData<UpdateEvent> by inject()

    fun getLiveData(): MutableLiveData<UpdateEvent> {
        return liveDataDelegate
    }

    private val itemsDelegate: MutableList<ServiceItem> by inject()

    fun getItems(): MutableList<ServiceItem> {
        return itemsDelegate
    }
}
