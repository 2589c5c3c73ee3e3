package helper

import android.content.Context

/**
 * Gives the dashboard's view model the application context it schedules its local push work
 * with.
 */
class DashboardHelper(val context: Context)
