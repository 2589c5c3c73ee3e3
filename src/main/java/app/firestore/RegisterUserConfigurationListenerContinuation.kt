/*
 * Forwards the update callback unchanged to registerUserConfigurationListener.
 */
package app.firestore

import com.valtavo.core.model.UserConfiguration

internal suspend fun FirestoreManager.registerUserConfigurationListenerContinuation(onUpdate: (UserConfiguration) -> Unit) {
    registerUserConfigurationListener(onUpdate)
}
