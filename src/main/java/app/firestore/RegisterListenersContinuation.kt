/*
 * Applies the admin feature flag, then registers Firestore snapshot listeners, removing each
 * previous listener before storing its replacement. Posture and user-configuration documents are
 * keyed by the admin uuid and gated by the flag, while the utc document uses the current user's
 * uuid. Listener errors are ignored, and parsed values go to the matching callback.
 */
package app.firestore

import android.app.Activity
import com.valtavo.core.model.AdminInfo
import com.valtavo.core.model.FeatureFlag
import com.valtavo.core.model.UserConfiguration

/**
 * Registers SnapshotListeners for:
 *   - postures/{adminUuid}         -> posture state
 *   - user_configuration/{uuid}    -> user configuration
 *   - utc_5038_android/{userUuid}  -> utc status
 */
internal suspend fun FirestoreManager.registerListenersContinuation(
    info: AdminInfo,
    flag: FeatureFlag,
    activity: Activity,
    onPostureChanged: (Boolean, ArrayList<String>) -> Unit,
    onUserConfigChanged: (UserConfiguration) -> Unit,
    onUtcStatusChanged: (String, Boolean) -> Unit
) {
    applyAdminFlag(info.uuid, flag)
    // A null postureRules or enabled value counts as enabled; only an explicit false skips
    // posture.
    if (flag.postureRules?.enabled != false) {
        postureListener?.remove()
        postureListener = db.document("postures/${info.uuid}")
            .addSnapshotListener { snap, err ->
                if (err != null) {
                    return@addSnapshotListener
                }
                val data = snap?.data ?: return@addSnapshotListener
                // is_dp may be a Boolean or a String, where "true" in any case gives true and
                // other text false; any other type drops the snapshot.
                val isDP = data["is_dp"] as? Boolean
                    ?: (data["is_dp"] as? String)?.toBoolean()
                    ?: return@addSnapshotListener
                val reason = data["reason"] as? String ?: ""
                val csfNo = data["csfNo"] as? String ?: ""
                // cclv arrives as text: "3" gives 3, while "x" or absent gives 0.
                val cclv = (data["cclv"] as? String)?.toIntOrNull() ?: 0
                PostureManager.setPosture(isDP, reason, csfNo, cclv, activity)
                onPostureChanged(isDP, arrayListOf(reason, csfNo, cclv.toString()))
            }
    }
    // Only an explicit false disables it, storing a default UserConfiguration instead of
    // listening.
    if (flag.userConfiguration?.enabled == false) {
        val userConfig = UserConfiguration()
        userManager.configurationStore.update(userConfig)
    } else {
        userConfigListener?.remove()
        userConfigListener = db.document("user_configuration/${info.uuid}")
            .addSnapshotListener { snap, err ->
                if (err != null) {
                    return@addSnapshotListener
                }
                if (snap?.exists() != true) return@addSnapshotListener
                val uc = snap.toObject(UserConfiguration::class.java) ?: UserConfiguration()
                onUserConfigChanged(uc)
            }
    }
    // Per-user status document under utc_5038_android/{userUuid}
    utcListener?.remove()
    // With no current user, the utc listener stays null and registration ends here.
    val userUuid = userManager.currentUser()?.uuid ?: run {
        utcListener = null
        return
    }
    utcListener = db.document("utc_5038_android/$userUuid")
        .addSnapshotListener { snap, err ->
            if (err != null) {
                return@addSnapshotListener
            }
            if (snap?.exists() == true) {
                // Missing value becomes empty and missing is_success defaults to true.
                onUtcStatusChanged(snap.get("value") as? String ?: "", snap.get("is_success") as? Boolean ?: true)
            }
        }
}
