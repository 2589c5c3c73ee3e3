package notification

import analytics.EventTracker
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.notification.NotificationRepository
import kotlinx.coroutines.withContext
import rating.UserSession

/**
 * Keeps the backend's push token of the signed-in user current.
 */
class PushNotificationHandler(
    private val repository: NotificationRepository,
    private val userSession: UserSession,
    private val analytics: EventTracker,
    private val dispatcherProvider: CoroutinesDispatcherProvider
) {
    /**
     * Registers a new token at the backend. Without a signed-in user there is no one to register
     * it for.
     */
    suspend fun updateToken(token: String) {
        if (!userSession.isRegistered()) return
        withContext(dispatcherProvider.io) {
            repository.registerPushToken(token).collect { }
        }
    }
}
