/*
 * Keeps the signed-in user as Gson JSON under the "registered_user" key of a KeyValueStore and
 * answers questions about that user by reparsing the JSON on each call. login writes the user,
 * passes the VPN credentials to Atom, and identifies the user to Insider and analytics. logout
 * blanks the stored keys and tears down the same services, plus Firebase auth and AuthRepository
 * state. loggedInPreference sits in front of storage for isRegistered, so login sets it and logout
 * clears it alongside the stored JSON. The save and update methods rewrite that JSON and copy the
 * changed part into persistenceStorage, which is also where the permission checks read from.
 */
package rating

import android.content.Context
import android.text.TextUtils
import analytics.EventTracker
import app.kit.action.MapAction
import app.kit.action.PropertiesAction
import analytics2.AppEvent
import marketing.InsiderHelper
import notification.RatingHelper
import session.SessionTracker
import app.preferences.AppState
import app.preferences.KeyValueStore
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.Gson
import com.useinsider.insider.Insider
import com.useinsider.insider.InsiderIdentifiers
import com.valtavo.core.atom.Atom
import com.valtavo.core.data.authenticate.fusionauth.AuthRepository
import com.valtavo.core.data.authenticate.oauth.AccessTokenLocalDataSource
import com.valtavo.core.data.inventory.LocationRepository
import com.valtavo.core.model.AccessToken
import com.valtavo.core.model.DedicatedIPDetails
import com.valtavo.core.model.Expirable
import com.valtavo.core.model.Gateways
import com.valtavo.core.model.LoggedInUser
import com.valtavo.core.model.PasswordLess
import com.valtavo.core.model.UserResponse
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import com.google.gson.reflect.TypeToken

/**
 * Holds the registered user and handles login and logout.
 */
class UserSession(
    context: Context,
    val storage: KeyValueStore,
    @JvmField val gson: Gson,
    private val analytics: EventTracker,
    private val atom: Atom,
    private val locationRepository: LocationRepository,
    private val sessionCleaner: RatingHelper,
    @JvmField val persistenceStorage: AppState,
    private val firebaseAuth: FirebaseAuth,
    dialerHolder: DialerHolder,
    @JvmField val authRepository: AuthRepository,
    private val adjustInterface: SessionTracker,
    accessTokenSource: AccessTokenLocalDataSource
) {

    @JvmField val loggedInPreference = AtomicBoolean(false) //Caches a positive registration check

    fun hasGateway1(): Boolean {
        // A null result from getUserPermissions() reads as false.
        return persistenceStorage.getUserPermissions()?.contains("gateway-1") ?: false
    }

    /**
     * True when the user's permissions hold a dedicated IP (as hasGateway reads gateways), so the
     * profile refresh fetches its details.
     */
    fun hasDedicatedIp(): Boolean {
        return persistenceStorage.getUserPermissions()?.contains("dedicated_ip") ?: false
    }

    fun hasGateway(): Boolean {
        return persistenceStorage.getUserPermissions()?.contains("gateway") ?: false
    }

    /**
     * Unlike getRefreshToken, this parse is not wrapped in try, so a stored value that is not
     * valid JSON throws out of this method.
     */
    fun getPasswordLessData(): PasswordLess? {
        return gson.fromJson(storage.getString("password_less_data", ""),
            PasswordLess::class.java)
    }

    fun getRefreshToken(): String? {
        // Any exception while parsing, such as malformed JSON, is swallowed and reported as null,
        // the same result as having no token or no refresh token.
        return try {
            val accessToken: Expirable<AccessToken>? =
                gson.fromJson(storage.getString("access_token", ""),
                    ExpirableAccessTokenType().type)
            accessToken?.expiredData?.refreshToken

        } catch (ex: java.lang.Exception) {
            null
        }
    }

    fun getRegisteredUser(): LoggedInUser? {
        return gson.fromJson(storage.getString("registered_user", ""), LoggedInUser::class.java)
    }

    /**
     * Returns true only once five weeks (35 days) have passed since signupDate. For example, a
     * signup 36 days ago gives true and one 34 days ago gives false. It returns false when there
     * is no user, no profile or no date. parse expects the yyyy-MM-dd form, and text it cannot
     * read throws ParseException, which is not caught here.
     */
    fun isPastSignupGracePeriod(): Boolean {
        getRegisteredUser().let {
            val signupDate = it?.profileData?.signupDate
            if (signupDate != null) {
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                val signupDate = sdf.parse(signupDate)
                val now = Calendar.getInstance().time
                if (signupDate != null) {
                    val pastSignupDate = GregorianCalendar()
                    pastSignupDate.time = signupDate
                    // Adding five weeks to the calendar gives the cutoff date, and now is compared
                    // against that cutoff.
                    pastSignupDate.add(Calendar.WEEK_OF_YEAR, 5)
                    return now.after(pastSignupDate.time)
                }
            }
            return false
        }
    }

    fun isDesiredOutcomeSet(): Boolean {
        getRegisteredUser().let {
            // This is true only for the exact value 1; a missing user, a missing profile or a null
            // field all compare unequal and give false.
            return it?.profileData?.desiredOutcome == 1
        }
    }

    fun hasGracePeriod(): Boolean {
        getRegisteredUser().let {
            // As in isDesiredOutcomeSet, only a stored value of 1 counts, and any null along the
            // chain gives false.
            return it?.profileData?.gracePeriod == 1
        }
    }

    /**
     * Only a positive result is cached. While the flag is false, every call rereads storage. Once
     * it is true, it stays true without rereading until logout resets it.
     */
    fun isRegistered(): Boolean {
        if (!loggedInPreference.get()) {
            // Registration here means only that the stored string is non-empty; the string is not
            // parsed, so isRegistered can be true while getRegisteredUser fails to produce a user.
            loggedInPreference.set(storage.getString("registered_user", "").isNotEmpty())
        }
        return loggedInPreference.get()
    }

    fun isDisabled(): Boolean {
        // The account counts as disabled if either the top-level status or the profile status says
        // so. The stored JSON is parsed separately for each side.
        return getRegisteredUser()?.status == "disabled" ||
                getRegisteredUser()?.profileData?.status == "disabled"
    }

    fun isExpired(): Boolean {
        return getRegisteredUser()?.status == "expired" ||
                getRegisteredUser()?.profileData?.status == "expired"
    }

    fun isUnpaid(): Boolean {
        // A missing user or a null unpaid flag reads as false.
        return getRegisteredUser()?.isUserUnPaid ?: false
    }

    fun isPasswordMissing(): Boolean {
        // A missing user, missing credentials, or a null or empty password all count as missing.
        return getRegisteredUser()?.vpnCredentials?.password.isNullOrEmpty()
    }

    fun login(
        isReviewAccount: Boolean,
        usernameOrEmail: String,
        loggedInUser: LoggedInUser,
        shouldLogEvent: Boolean
    ) {
        // The user is persisted before anything else, so the storage-backed getters see the new
        // user even for an account without vpnCredentials.
        storage.setString("registered_user",
            gson.toJson(loggedInUser))

        val vpnCredentials = loggedInUser.vpnCredentials

        if (vpnCredentials != null) {
            // Everything in this branch runs only when the user has vpnCredentials: Atom
            // credentials, Insider identification, the review-account protocol and all analytics
            // calls.
            atom.setUserCredentials(vpnCredentials.toAtomVpnCredentials())

            //Insider
            InsiderHelper.insider.let {
                val insiderIdentifiers = InsiderIdentifiers()
                val email: String = loggedInUser.profileData?.email ?: ""
                // The email identifier is added only when non-empty, while the uuid is always
                // added as the user ID.
                if (!TextUtils.isEmpty(email)) {
                    insiderIdentifiers.addEmail(email)
                }

                insiderIdentifiers.addUserID(loggedInUser.uuid)
                InsiderHelper.insider.currentUser.login(insiderIdentifiers)
                if(!TextUtils.isEmpty(vpnCredentials.username)) {
                    Insider.Instance.currentUser.setCustomAttributeWithString("vpnusername",
                        vpnCredentials.username)
                }
            }

            // This applies only to a review account whose privacy acceptance is not recorded. The
            // protocol is set before persistenceStorage.setDefaultProtocolSet() runs.
            if (isReviewAccount) {
                if (!persistenceStorage.isPrivacyAccepted()) {
                    persistenceStorage.setProtocol("Proxy")
                    persistenceStorage.setDefaultProtocolSet()
                }
            }

            // The first call goes through the tracker's inner analytics object with a MapAction;
            // the second goes through EventTracker itself with a PropertiesAction. Missing email
            // and username are sent as empty strings.
            analytics.analytics.track(
                MapAction(
                    mapOf(Pair("account_code", loggedInUser.uuid),
                        Pair("email", loggedInUser.email ?: ""),
                        Pair("adjust_adid", adjustInterface.getAdid()),
                        Pair("username", vpnCredentials.username ?: ""))))

            analytics.track(PropertiesAction(mapOf(Pair("username", vpnCredentials.username ?: ""),
                Pair("email", loggedInUser.email ?: ""),
                Pair("locale", Locale.getDefault()),
                Pair("workspace_name", loggedInUser.entity)
            )))

            // The login event is tracked only when the caller asks for it, and it carries the
            // identifier the user typed and the login method.
            if (shouldLogEvent) {
                analytics.analytics.track(
                    AppEvent.LoginEvent(usernameOrEmail, loggedInUser.method)
                )
            }
        }
        // These two steps run whether or not the user had credentials. Setting the flag directly
        // lets the next isRegistered call skip the storage read.
        locationRepository.clearCache()
        loggedInPreference.set(true)
    }

    fun logout() {
        // Blanking the user key is what isRegistered's storage check sees, but only after the
        // cached flag is also cleared below.
        storage.setString("registered_user", "")
        storage.setString("key_firestore_token", "")
        storage.setString("password_less_data", "")
        persistenceStorage.resetConnection()
        firebaseAuth.signOut()
        // Without this reset the cached positive result would keep isRegistered returning true
        // after logout.
        loggedInPreference.set(false)

        sessionCleaner.cleanSession()
        locationRepository.clearCache()
        authRepository.logout()
        authRepository.clearDeviceAuthorization()
        analytics.analytics.reset()
        atom.logout()
        InsiderHelper.insider.let {
            InsiderHelper.insider.currentUser.logout()
        }
    }

    fun saveDedicatedIp(dedicatedIPDetails: DedicatedIPDetails?) {
        // Does nothing when no user is stored. Otherwise it updates both the stored user JSON and
        // the separate persistenceStorage copy.
        getRegisteredUser()?.let { user ->
            user.dedicatedIP = dedicatedIPDetails
            storage.setString("registered_user",
                gson.toJson(user))
            //Persist this setting
            persistenceStorage.setDedicatedIp(dedicatedIPDetails)
        }
    }

    fun saveGateways(gateways: Gateways?) {
        // Same pattern as saveDedicatedIp: a no-op without a stored user, otherwise the gateways
        // are written to the user JSON and to persistenceStorage.
        getRegisteredUser()?.let { user ->
            user.gateways = gateways
            storage.setString("registered_user",
                gson.toJson(user))
            //Persist this setting
            persistenceStorage.setGateways(gateways)
        }
    }

    fun updateVpnAccounts(vpnAccounts: List<UserResponse.VpnAccount>) {
        getRegisteredUser()?.let { user ->
            val updatedUser = user.copy(vpnAccounts = vpnAccounts)
            storage.setString("registered_user",
                gson.toJson(updatedUser))

            //Persist this setting
            persistenceStorage.setUserPermissions(updatedUser.userPermission)
        }
    }

    fun isPendingVpnAccount(): Boolean {
        //Registered, no vpn accounts yet and a non-empty stored connection status
        return isRegistered() && getRegisteredUser()?.vpnAccounts?.isEmpty() == true &&
                persistenceStorage.getConnectionStatus()?.value?.isNotEmpty() == true
    }

    /** The user's consent (UserConsentActivity), stored in persistenceStorage under "key_has_user_consented". */
    @JvmField
    val consent = Consent()

    /**
     * Declared inner so accept() can reach the enclosing session's persistenceStorage.
     */
    inner class Consent {
        fun accept() = persistenceStorage.setUserConsented()
    }

    /** A registered user who has given consent. */
    fun isAuthorized(): Boolean = isRegistered() && persistenceStorage.hasUserConsented()

    /**
     * Subclassing TypeToken keeps the generic argument available at runtime, so Gson can build
     * Expirable<AccessToken> despite type erasure.
     */
    class ExpirableAccessTokenType : TypeToken<Expirable<AccessToken>>()
}
