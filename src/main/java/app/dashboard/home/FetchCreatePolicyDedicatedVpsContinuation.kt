/*
 * Creates a dedicated-VPS policy for the registered user and reports each emitted result through
 * the callback: success passes its data with true, anything else an empty CreatePolicyDedicatedVps
 * with false.
 */
package app.dashboard.home

import com.valtavo.core.api.Result
import com.valtavo.core.model.CreatePolicyDedicatedVps
import com.valtavo.ui.dashboard.ui.home.HomeViewModel

internal suspend fun HomeViewModel.fetchCreatePolicyDedicatedVpsContinuation(policyName: String, categories: String, result: (CreatePolicyDedicatedVps, Boolean) -> Unit) {
    // Without a registered user the callback never fires.
    val user = userManager.getRegisteredUser() ?: return
    // A null email is sent as an empty string.
    createPolicyDedicatedVpsRepository.createPolicyDedicatedVps(user.uuid, user.email ?: "", policyName, categories).collect {
        when (it) {
            is Result.Success -> {

                result.invoke(it.data, true)
            }

            is Result.Error -> {
                result.invoke(CreatePolicyDedicatedVps(), false)
            }

            else -> {
                result.invoke(CreatePolicyDedicatedVps(), false)
            }
        }
    }
}
