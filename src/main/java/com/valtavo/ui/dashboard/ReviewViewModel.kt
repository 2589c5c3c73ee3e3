/*
 * ReviewViewModel keeps storage and analytics as public properties; the dispatcher provider and
 * ZenDesk repository it receives are not stored.
 */
package com.valtavo.ui.dashboard

import androidx.lifecycle.ViewModel
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.zendesk.ZenDeskRepository
import app.preferences.AppState
import analytics.EventTracker

class ReviewViewModel(
    val persistenceStorage: AppState,
    @JvmField val analytics: EventTracker,
    dispatcherProvider: CoroutinesDispatcherProvider,
    zenDeskRepository: ZenDeskRepository,
) : ViewModel()
