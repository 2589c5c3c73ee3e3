/*
 * Fetches a WireGuard configuration for the logged-in user and hands it back through a
 * caller-supplied continuation. run collects the repository's result flow and gives each emission
 * to a fresh GenerateWireGuardConfigResult, which resumes the continuation and calls onComplete
 * with an error flag. Throughout, networkAvailableLive is posted true while a result is loading
 * and false once one arrives or anything fails.
 */
package app.connection3

import com.lorrovia.sdk.android.AtomManager
import com.valtavo.core.api.Result
import com.valtavo.core.model.LoggedInUser
import com.valtavo.core.model.WireGuardConfiguration
import java.net.URLEncoder
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import app.config.VpnUtils

class GenerateWireGuardConfig(
    private val viewModel: VpnConnectViewModel,
    private val user: LoggedInUser,
    private val sessionToken: String,
    private val deviceName: String,
    private val continuation: CancellableContinuation<WireGuardConfiguration?>,
    private val onComplete: (hadError: Boolean) -> Unit
) {

    suspend fun run() = try {
        // URLEncoder percent-encodes the key with UTF-8, so characters such as '+', '/' and '='
        // become %2B, %2F and %3D.
        val publicKey = URLEncoder.encode(
            AtomManager.getInstance()?.wireGuardConnectionPublicKey,
            "UTF-8"
        )
        // A null email or VPN username is sent as an empty string.
        viewModel.wireguardRepository.getWireGuardConfiguration(
            user.uuid,
            user.email ?: "",
            publicKey,
            user.vpnCredentials?.username ?: "",
            sessionToken,
            deviceName
        ).collect { result ->
            val callback = GenerateWireGuardConfigResult(continuation, viewModel, onComplete)
            // Every emission gets its own handler object, but all of them share the same
            // continuation and onComplete.
            callback.handle(result)
        }
    } catch (e: Exception) {
        // Any exception in encoding, fetching or collecting ends the wait with a null
        // configuration and reports an error.
        continuation.resume(null)
        viewModel.networkAvailableLive.postValue(false)
        onComplete(true)
    }

    class GenerateWireGuardConfigResult(
        private val continuation: CancellableContinuation<WireGuardConfiguration?>,
        private val viewModel: VpnConnectViewModel,
        private val onComplete: (hadError: Boolean) -> Unit
    ) {

        fun handle(result: Result<WireGuardConfiguration>) {
            // Success and Error both finish the request; Loading only updates state, so the
            // suspended caller keeps waiting.
            when (result) {
                is Result.Success -> {
                    continuation.resume(result.data)
                    viewModel.networkAvailableLive.postValue(false)
                    onComplete(false)
                }

                is Result.Loading -> {
                    viewModel.networkAvailableLive.postValue(true)
                    VpnUtils.log("Loading WireGuard Config", "WireGuardConfiguration")
                }

                is Result.Error -> {
                    VpnUtils.log(
                        "Error while generating WireGuard Config ${result.exception.message}",
                        "WireGuardConfiguration"
                    )
                    continuation.resume(null)
                    viewModel.networkAvailableLive.postValue(false)
                    onComplete(true)
                }
            }
        }
    }
}
