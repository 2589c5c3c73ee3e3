/*
 * Runs the dedicated-VPS policy delete for the current user, discarding emissions; no user, no
 * call.
 */
package app.firestore

import kotlinx.coroutines.flow.collect

internal suspend fun FirestoreManager.deletePolicyDedicatedVpsContinuation() {
    val user = userManager.currentUser() ?: return
    dataSource.deletePolicyDedicatedVpsDataSource(user.uuid, user.userName, "5038")
        .collect()
}
