/*
 * Requests the assets config once and saves a successful result to persistent storage; failures
 * are dropped, so any stored config stays.
 */
package app.profile

import com.valtavo.core.api.Result

class AssetsConfigOnLaunchCoroutine(private val handler:UserProfileHandler) {

    suspend fun execute() {
        val result = handler.assetsConfigRepository.callAssetsConfigRequest()

        when(result) {
            is Result.Success -> {
                val assetsConfig = result.data
                handler.userManager.persistenceStorage.setAssetsConfig(assetsConfig)
            }
            else -> {}
        }
    }
}
