package app.firestore

import analytics.EventTracker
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
}
