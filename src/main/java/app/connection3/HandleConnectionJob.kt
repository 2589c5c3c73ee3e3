/*
 * Decides whether a chosen location can be connected to right away or first needs a WireGuard
 * configuration. The fetch runs in a child coroutine while run suspends until the fetch callback
 * reports whether errors occurred. The outcome picks between connecting and posting a server-fetch
 * UI state.
 */
package app.connection3

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class HandleConnectionJob(
    private val viewModel: VpnConnectViewModel,
    private val params: LocationSelection
) {

    suspend fun run(scope: CoroutineScope) {
        val vpnStatus = viewModel.currentVpnStatus
        // An existing connection to a selection flagged isCoc connects without fetching a
        // configuration.
        if (vpnStatus == "CONNECTED" && params.isCoc) {
            viewModel.connect(params)
            return
        }
        // The launched HasErrorJob resumes this continuation from its callback, which releases
        // run.
        val hadErrors = suspendCancellableCoroutine<Boolean> { continuation ->
            scope.launch {
                HasErrorJob(viewModel, params, continuation).run()
            }
        }
        if (hadErrors) {
            // After a failed fetch, the UI is sent to ServerFetchState instead of connecting.
            viewModel.uiEventsView.postValue(ConnectionState.ServerFetchState)
        } else {
            viewModel.connect(params)
        }
    }

    class HasErrorJob(
        private val viewModel: VpnConnectViewModel,
        private val params: LocationSelection,
        private val continuation: CancellableContinuation<Boolean>
    ) {

        suspend fun run() {
            viewModel.fetchWireGuardConfiguration(params.location) { hasErrors ->
                continuation.resume(hasErrors)
            }
        }
    }
}
