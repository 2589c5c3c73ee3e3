/*
 * Collects the OpenVPN configuration flow for one gateway and handles each result on the main
 * dispatcher. It returns without collecting when no user is signed in. A success is passed to a
 * TaskRunnable that is posted to the main looper after two seconds. Loading and error results are
 * only logged under the OVpnConfiguration tag and do not change the model's LiveData.
 */
package app.gateway.fetch

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.config.VpnUtils
import app.dispatch.TaskRunnable
import com.valtavo.core.api.Result
import com.valtavo.ui.gateway.ui.GatewaysViewModel
import kotlinx.coroutines.launch

suspend fun OVpnConfigCoroutine(model: GatewaysViewModel, gatewayId: String) {

    model.userManager8.getCurrentUser() ?: return

    model.ovpnConfigurationRepository.getOVpnConfiguration(gatewayId).collect { result ->
        model.viewModelScope.launch(model.dispatcherProvider4.main) {
            when (result) {
                is Result.Success -> {
                    try {
                        // An exception while posting is caught and logged, so it does not reach
                        // the flow collector.
                        Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(result, 15, model), 2000)
                    }catch (e: Exception){
                        VpnUtils.log("Error OVpnConfig ${e.message}", "OVpnConfiguration")
                    }
                }
                is Result.Loading -> {
                    VpnUtils.log("Loading OVpnConfig", "OVpnConfiguration")
                }
                is Result.Error -> {
                    VpnUtils.log("Error OVpnConfig ${result.exception.message}", "OVpnConfiguration")
                }
            }
        }
    }

}
