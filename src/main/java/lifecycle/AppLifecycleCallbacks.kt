package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.config.VpnUtils

/**
 * Registered by App for every activity of the process; it logs each screen as it is created, the
 * way MainActivity logs each screen's destruction.
 */
class AppLifecycleCallbacks(private val application: Application) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        VpnUtils.log("created : " + activity.localClassName, application.packageName)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
