package app.support.ui

import android.os.Bundle
import androidx.navigation.NavDirections
import com.valtavo.android.pureb2b.R

/** Navigation actions leaving TroubleshootActionFragment. */
object TroubleshootActionFragmentDirections {
    /** Back to the home screen (the dashboard, which hosts it); isFromTroubleshoot tells it the user came from a troubleshoot action. */
    fun actionTroubleshootActionToHomeFragment(isFromTroubleshoot: Boolean): NavDirections =
        object : NavDirections {
            override val actionId: Int = R.id.action_troubleshootAction_to_homeFragment
            override val arguments: Bundle
                get() = Bundle().apply { putBoolean("isFromTroubleshoot", isFromTroubleshoot) }
        }
}
