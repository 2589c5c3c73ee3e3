package app.accountdetails.coroutines

import com.valtavo.core.api.Result
import com.valtavo.core.model.SwitchWorkspaceAuthToken
import com.valtavo.ui.accountdetails.AccountDetailsViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Asks the backend for a switch-workspace token for the registered user's current workspace and
 * hands a successful token to onToken on the main thread. Nothing happens without a registered
 * user or on an error result.
 */
class SwitchWorkspaceTokenCollector(
    private val viewModel: AccountDetailsViewModel,
    private val onToken: (SwitchWorkspaceAuthToken) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val user = viewModel.userManager.getRegisteredUser() ?: return
        val workspace = viewModel.storage.authConfiguration.workspace
        viewModel.workspaceTokenRepository.getSwitchWorkspaceAuthToken(user.uuid, user.vpnCredentials?.username ?: "", workspace)
            .collect { result ->
                if (result is Result.Success) {
                    withContext(viewModel.dispatcherProvider.main) { onToken(result.data) }
                }
            }
    }
}
