/*
 * Loads the split-tunnel app list into the view model's appsState. The outer coroutine gets the
 * inventory flow from the repository, and a nested launch in the same viewModelScope collects it
 * until the view model is cleared.
 */
package com.valtavo.ui.settings.ui.advanced.splittunneling.home

import androidx.lifecycle.viewModelScope
import com.valtavo.core.api.Result
import kotlinx.coroutines.launch

fun SplitTunnelViewModel.fetchApps(isSearchQueryUpdated: Boolean) {
    viewModelScope.launch {
        val inventory = repository.getInventory(isSearchQueryUpdated)
        viewModelScope.launch {
            // Only Loading and Success update appsState. Any other result leaves it holding its
            // last value.
            inventory.collect { result ->
                when (result) {
                    is Result.Loading -> appsState.value = SplitTunnelingHomeState.SplitTunnelingHomeLoading.INSTANCE
                    is Result.Success -> {
                        appsState.value = SplitTunnelingHomeState.SplitTunnelingHomeSuccess(result.data)
                    }
                    else -> {

                    }
                }
            }
        }
    }
}
