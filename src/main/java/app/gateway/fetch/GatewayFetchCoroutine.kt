/*
 * Collects the gateway flow for the current user and handles each emitted result in a new
 * coroutine on the main dispatcher. Loading raises the loading flag, an error lowers it and
 * exposes the exception message, and a success is posted to the main looper with a two-second
 * delay. Without a current user, nothing is fetched.
 */
package app.gateway.fetch

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.runnables.TaggedRunnable
import com.valtavo.core.api.Result
import com.valtavo.core.util.ApiException
import com.valtavo.ui.gateway.ui.GatewaysViewModel
import kotlinx.coroutines.launch

suspend fun GatewayFetchCoroutine(model: GatewaysViewModel) {

    model.userManager8.getCurrentUser()?.let { user ->

        model.gatewayRepository.getGateways(
            user.uuid,
            user.vpnCredentials?.username ?: "",
            user.entity,
        ).collect { result ->
            model.viewModelScope.launch(model.dispatcherProvider4.main) {
                when (result) {
                    is Result.Success -> {
                        try {
                            // The model and the success result are handed to the runnable, so this
                            // path does not clear the loading flag here.
                            Handler(Looper.getMainLooper()).postDelayed(TaggedRunnable(model, 17, result), 2000)
                        }catch (e: Exception){
                            e as ApiException
                        }
                    }
                    is Result.Loading -> {
                        model.loadingLiveData.value = true
                    }
                    is Result.Error -> {
                        model.loadingLiveData.value = false
                        model.messageLiveData.value = result.exception.message
                    }
                }
            }
        }
    }

}
