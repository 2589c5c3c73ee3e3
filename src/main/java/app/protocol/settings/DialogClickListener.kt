/*
 * Handles a dialog button press in one of three ways chosen by kind. With 0, it toggles the
 * protocol checkbox named by preference on the fragment. With 1, it tracks and applies the
 * protocol change, then, in the view model's scope, picks a location and opens the dashboard with
 * a reconnect request. Any other value treats target as a String callback and calls it with
 * preference. Target must match kind, since each branch casts it without a check and a mismatch
 * throws ClassCastException.
 */
package app.protocol.settings

import android.content.DialogInterface
import android.content.Intent
import androidx.lifecycle.viewModelScope
import app.connection3.LocationSelection
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.data.analytics.Screen
import com.valtavo.core.data.inventory.ItemType
import com.valtavo.ui.dashboard.DashboardActivity
import com.valtavo.ui.settings.ui.advanced.protocol.ProtocolActivity
import kotlinx.coroutines.launch

internal class DialogClickListener(
    private val target: Any,
    private val preference: String,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                (target as ProtocolPreferenceFragment).toggleProtocolCheckbox(preference)
            }
            1 -> {
                val frag = target as ProtocolPreferenceFragment
                val toProtocol = ProtocolPreferenceFragment.keyToProtocol(preference)

                // Tracking and the key change run synchronously on click, before the reconnect
                // coroutine starts.
                frag.viewModel.trackInterfaceSelected(toProtocol)
                frag.handleKeyChange(preference)

                val vm = frag.viewModel
                // This cast requires the fragment to be hosted by ProtocolActivity.
                val activity = frag.activity as ProtocolActivity

                // The launch makes the reconnect work run after onClick returns and ties it to the
                // view model's lifetime.
                vm.viewModelScope.launch {
                    val currentLocation = vm.connectionSettings.selectedLocation
                    // A city selected while on the proxy protocol is resolved again by its country code
                    val reconnectLocation =
                        if (
                            ((currentLocation?.locationType != AtomDataManager.LocationType.City) ||
                            (vm.appState.protocol != "Proxy")) &&
                            vm.connectionSettings.selectedLocation != null
                        ) {
                            vm.connectionSettings.selectedLocation
                        } else {
                            // If the lookup by code finds nothing, the recommended location is
                            // used instead.
                            vm.atom.getLocationByISO(vm.connectionSettings.selectedLocation?.code ?: "")
                                ?: vm.atom.getRecommendedLocation()
                        }

                    val locationSelection = LocationSelection(
                        reconnectLocation,
                        false,
                        ItemType.Reconnect,
                        Screen.Protocol,
                        true
                    )

                    // CLEAR_TOP brings an existing dashboard forward and removes the activities
                    // above it, and the reconnect extra carries the selection to it.
                    val intent = Intent(activity, DashboardActivity::class.java)
                    intent.putExtra("reconnect", locationSelection)
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity.startActivity(intent)
                }
            }
            else -> {
                // For example, kind 2 with a lambda target calls that lambda with preference.
                @Suppress("UNCHECKED_CAST")
                (this.target as (String) -> Unit)(preference)
            }
        }
    }
}
