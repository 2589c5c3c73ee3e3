package clickactions

import android.view.View
import analytics2.AppEvent
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.ui.locations.ui.LocationsFragment
import com.valtavo.ui.troubleshoot.ui.TroubleShootFragmentViewModel
import com.valtavo.ui.troubleshoot.ui.TroubleshootEvent

/**
 * Click actions shared by two screens, picked by kind: 5 undoes a favourite toggle on the
 * locations list, 6 opens the protocol settings from a troubleshoot guide.
 */
class AccountRowClickListener(
    private val target: Any,
    private val kind: Int,
    private val arg: Any?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            5 -> {
                val fragment = target as LocationsFragment
                val location = arg as AtomDataManager.Location
                // Toggling again from the current state reverses the change just made.
                fragment.favoriteToggleHandler(location, location.favorite, -1)
            }
            else -> {
                val viewModel = target as TroubleShootFragmentViewModel
                viewModel.errorLiveData.value = TroubleshootEvent.ProtocolSettings
                viewModel.trackEvent(arg as AppEvent.UnableToConnectEvent?, "switch protocol")
            }
        }
    }
}
