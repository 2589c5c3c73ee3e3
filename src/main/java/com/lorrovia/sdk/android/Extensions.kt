package com.lorrovia.sdk.android

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Runs the action once when repeatMillis is not positive, otherwise repeats it until the scope is no longer active.
fun CoroutineScope.launchPeriodicAsync(
    repeatMillis: Long,
    action: () -> Unit
) = async {
    if (repeatMillis > 0) {
        while (isActive) {
            action()
            // The first run is immediate. After that, each run starts repeatMillis plus the
            // previous action's running time later.
            delay(repeatMillis)
        }
    } else {
        action()
    }
}
