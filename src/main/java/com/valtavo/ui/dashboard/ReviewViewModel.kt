package com.valtavo.ui.dashboard

import androidx.lifecycle.ViewModel
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.zendesk.ZenDeskRepository
import storage.PersistenceStorage
import tracking.AnalyticsTracker

/**
 * Only persistenceStorage and analytics are kept as properties. The other arguments are
 * constructor parameters only.
 */
class ReviewViewModel(
    val persistenceStorage: PersistenceStorage,
    val analytics: AnalyticsTracker,
    dispatcherProvider: CoroutinesDispatcherProvider,
    zenDeskRepository: ZenDeskRepository,
) : ViewModel()
