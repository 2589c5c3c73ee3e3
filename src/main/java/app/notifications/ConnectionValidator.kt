package app.notifications

import androidx.lifecycle.ViewModel

/** View model of the notification centre screen, scoped to NotificationCenterFragment. */
class ConnectionValidator : ViewModel()
