package app.firestore

import analytics.EventTracker
import com.valtavo.core.api.Result
import com.valtavo.core.model.AdminInfo
import com.valtavo.core.model.UserConfiguration
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.valtavo.core.data.CoroutinesDispatcherProvider
import com.valtavo.core.data.admininfo.AdminInfoRepository
import com.valtavo.core.data.deletepolicydedicatedvps.DeletePolicyDedicatedVpsRepository
import com.valtavo.core.data.deviceactivity.DeviceActivityRepository
import com.valtavo.core.data.error.ErrorRepository
import com.valtavo.core.data.featureflag.FeatureFlagRepository
import com.valtavo.core.data.feedback.FeedBackRepository
import com.valtavo.core.data.firestoretoken.FirestoreTokenRepository
import com.valtavo.core.data.password.ChangePasswordRepository
import com.valtavo.core.data.posturerules.PostureRulesRepository
import com.valtavo.core.data.userconfiguration.UserConfigurationRepository
import rating.UserSession

/**
 * The app's session with Firestore (device posture, user configuration and UTC 5038 documents)
 * and the backend repositories those flows use. Built by DaggerAppComponent.createAccountRepository().
 */
class FirestoreManager(
    val auth: FirebaseAuth,
    val db: FirebaseFirestore,
    val firestoreTokenRepository: FirestoreTokenRepository,
    @JvmField val userSession: UserSession,
    val dispatchers: CoroutinesDispatcherProvider,
    val errorRepository: ErrorRepository,
    val feedBackRepository: FeedBackRepository,
    val eventTracker: EventTracker,
    val changePasswordRepository: ChangePasswordRepository,
    val postureRulesRepository: PostureRulesRepository,
    val userConfigurationRepository: UserConfigurationRepository,
    val adminInfoRepository: AdminInfoRepository,
    val featureFlagRepository: FeatureFlagRepository,
    val deviceActivityRepository: DeviceActivityRepository,
    val dataSource: DeletePolicyDedicatedVpsRepository,
) {
    /** Listener on postures/{adminUuid}; replaced on each registration. */
    var postureListener: ListenerRegistration? = null

    /** Listener on user_configuration/{uuid}. */
    var userConfigListener: ListenerRegistration? = null

    /** Listener on utc_5038_android/{userUuid}. */
    var utcListener: ListenerRegistration? = null

    /** The signed-in user's admin info from the backend; AdminInfoCollector stores it, then hands it to [callback]. */
    suspend fun fetchAdminInfo(callback: (AdminInfo) -> Unit) {
        val user = userSession.getRegisteredUser() ?: return
        adminInfoRepository.getAdminInfo(user.uuid, user.vpnCredentials?.username ?: "", user.entity).collect(AdminInfoCollector<Any>(this, callback))
    }

    /**
     * Once the admin info is in: the admin's feature flags are stored (FeatureManager and the screens
     * read them), then the user configuration is fetched, or reset to the default where its flag is off.
     */
    suspend fun registerListeners(onUserConfigChanged: (UserConfiguration) -> Unit) {
        var admin: AdminInfo? = null
        fetchAdminInfo { admin = it }
        val user = userSession.getRegisteredUser()
        if (admin == null || user == null) return
        featureFlagRepository.getFeatureFlag(user.uuid, user.vpnCredentials?.username ?: "", user.entity).collect { result ->
            if (result !is Result.Success) return@collect
            userSession.persistenceStorage.setFeatureFlag(result.data)
            if (result.data.userConfiguration?.enabled == false) userSession.persistenceStorage.setUserConfiguration(UserConfiguration())
            else getUserConfiguration(onUserConfigChanged)
        }
    }

    /** The user configuration from the backend, stored and handed on by UserConfigurationLambda. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getUserConfiguration(callback: (UserConfiguration) -> Unit) {
        val user = userSession.getRegisteredUser() ?: return
        val apply = UserConfigurationLambda(this, callback, null) as suspend (Result<UserConfiguration>) -> Unit
        userConfigurationRepository.getUserConfiguration(user.uuid, user.vpnCredentials?.username ?: "", user.entity).collect { apply(it) }
    }
}
