/*
 * Persists the app's settings and cached server data in one private SharedPreferences file, mostly
 * as JSON strings written and read through Gson. Most keys pass through getUserScopedKey, which
 * prefixes them with the registered user's VPN username or uuid. That user is read from the
 * separate KeyValueStore, so each user keeps separate values in the same file. A few keys, such as
 * the device id, install flag, environment, auth and assets configuration, login timestamp and
 * free trial offer, are stored under bare names shared by all users. Getters fall back to defaults
 * when a key is missing, and resetConnection and clearSession delete groups of the current user's
 * keys.
 */
package app.preferences

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.config.VpnUtils
import app.offer.FreeTrialOffer
import com.lorrovia.sdk.android.utb.PingsStats
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.android.pureb2b.R
import com.valtavo.core.atom.bpc.AtomDataManager
import com.valtavo.core.atom.bpc.LocationServerFilter
import com.valtavo.core.data.assetsconfig.AssetsConfig
import com.valtavo.core.model.AdminInfo
import com.valtavo.core.model.AppInfo
import com.valtavo.core.model.AuthConfiguration
import com.valtavo.core.model.DedicatedIPDetails
import com.valtavo.core.model.Environment
import com.valtavo.core.model.Experiment
import com.valtavo.core.model.FeatureFlag
import com.valtavo.core.model.Gateways
import com.valtavo.core.model.LoggedInUser
import com.valtavo.core.model.OVpnConfiguration
import com.valtavo.core.model.UserConfiguration
import com.valtavo.core.model.UserResponse

/**
 * Implements AppState over two stores: `preferences` holds the settings, while `storage` supplies
 * registered_user, which decides the key prefix, and receives one removal in resetConnection.
 */
class AppPreferences(
    context: Context,
    private val storage: KeyValueStore,
    private val gson: Gson,
) : AppState {

    @JvmField
    val preferences: SharedPreferences =
        context.getSharedPreferences(
            context.getString(R.string.app_name) + "-persistence",
            Context.MODE_PRIVATE
        )

    /**
     * Gson needs these TypeToken types to keep the element type of generic lists, which erasure
     * would otherwise lose. locationListType serves both favorites and recents, for reading and
     * writing.
     */
    private val locationListType = object : TypeToken<ArrayList<AtomDataManager.Location>>() {}.type

    private val permissionListType = object : TypeToken<List<String>>() {}.type

    private val appInfoListType = object : TypeToken<ArrayList<AppInfo>>() {}.type

    private val experimentListType = object : TypeToken<ArrayList<Experiment>>() {}.type

    /**
     * Same List<String> type as permissionListType; getReportedIssues parses with it.
     */
    private val dialerServerListType = object : TypeToken<List<String>>() {}.type

    /**
     * Computed once per instance on first access. Both the init block and
     * isPersonalizedServerEnabled read it, so the stored value and the fallback agree.
     */
    private val personalizedServerDefault: Lazy<Boolean> = lazy(CoinFlip.INSTANCE)

    /**
     * The provider receives this instance before construction finishes. `getDeviceId` evaluates it
     * only when no id is stored, and it is then cached.
     */
    private val deviceUuidLazy: Lazy<String> = lazy(DeviceUuidProvider(this))

    init {
        // Kotlin runs initializers in textual order, so this block must stay below `preferences`
        // and `personalizedServerDefault`. It runs on every construction and, while nothing is
        // stored under the user-scoped "key_personalized_server", stores the lazy value there,
        // which `isPersonalizedServerEnabled` also uses as its fallback.
        if (!preferences.contains(getUserScopedKey("key_personalized_server"))) {
            setPersonalizedServerEnabled(personalizedServerDefault.value)
        }
    }

    /**
     * The count is per user and is 0 when nothing is stored for the current prefix.
     */
    override fun getAskForStoreRatingCount(): Int =
        getUserScopedInt("_ask_for_store_rating_count", 0)

    override fun isFilteredServerRequested(): Boolean =
        getBoolean("key_personalized_server_request", false)

    /**
     * Defaults to 20 until lowerRatingPromptPercentage writes 2 under the same scoped key.
     */
    override fun getRatingPromptPercentage(): Int =
        getUserScopedInt("do_feedback_frequency", 20)

    override fun isAutomaticPortEnabled(protocol: String): Boolean {
        // When nothing is stored, getString gives "", Gson parses it to null, and the protocol
        // counts as enabled. The result is false only when false is stored for that protocol.
        val raw = getString("key_automatic_port_status", "")
        val map = gson.fromJson(raw, HashMap::class.java) as HashMap<String, Boolean>?
        return map?.get(protocol) ?: true
    }

    /**
     * Reads the whole protocol map, changes one entry and writes the map back, so entries for
     * other protocols survive. When nothing is stored, fromJson returns null, the loop throws, and
     * the catch leaves the map empty. Example: with {"UDP":false} stored, calling with ("TCP",
     * true) writes {"UDP":false,"TCP":true}.
     */
    override fun setAutomaticPortEnabled(protocol: String, enabled: Boolean) {
        val map = HashMap<String, Boolean>()
        try {
            val tmp = gson.fromJson(getString("key_automatic_port_status", ""), HashMap::class.java)
            for ((k, v) in tmp.entries) {
                map[k as String] = v as Boolean
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        map[protocol] = enabled
        setString("key_automatic_port_status", gson.toJson(map))
    }

    /**
     * Whether falling back to other protocols is on for this protocol, kept per protocol in
     * "key_protocol_fallback" (the map form of `setAutomaticPortEnabled`).
     */
    override fun setProtocolFallback(protocol: String, enabled: Boolean) {
        // There is no try/catch here, unlike setAutomaticPortEnabled. An empty value parses to
        // null and skips the copy, but malformed JSON throws out of this method.
        val raw = getString("key_protocol_fallback", "")
        val map = HashMap<String, Boolean>()
        (gson.fromJson(raw, HashMap::class.java) as HashMap<String, Boolean>?)?.let { map.putAll(it) }
        map[protocol] = enabled
        setString("key_protocol_fallback", gson.toJson(map))
    }

    /**
     * Returns null when nothing is stored or the protocol has no entry. Otherwise it returns the
     * string setMultiportRange wrote, which may itself be null.
     */
    override fun getMultiportRange(protocol: String): String? {
        val raw = getString("key_multiport_range", "")
        val map = gson.fromJson(raw, HashMap::class.java) as HashMap<String, String>?
        return map?.get(protocol)
    }

    override fun setMultiportRange(protocol: String, range: String?) {
        val map = HashMap<String?, String?>()
        try {
            // Same pattern as `setAutomaticPortEnabled`, with string values. Unparseable or absent data is dropped
            // and replaced by a map holding just this entry.
            val tmp = gson.fromJson(getString("key_multiport_range", ""), HashMap::class.java)
            for ((k, v) in tmp.entries) {
                map[k as String] = v as String
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        map[protocol] = range
        setString("key_multiport_range", gson.toJson(map))
    }

    override fun getUserConfiguration(): UserConfiguration? {
        // When the key is unset, the default is the JSON of a fresh UserConfiguration, so a new
        // object is returned rather than null. Null comes back only when "null" is stored, which
        // is what setUserConfiguration(null) writes.
        val default = UserConfiguration()
        val json = gson.toJson(default)
        return gson.fromJson(getString("user_configuration", json), UserConfiguration::class.java)
    }

    override fun setUserConfiguration(userConfiguration: UserConfiguration?) {
        setString("user_configuration", gson.toJson(userConfiguration))
    }

    override fun getGateways(): Gateways? {
        // Returns null while the scoped key is unset, because the empty default parses to null.
        val raw = getString("gateway_list", "")
        return gson.fromJson(raw, Gateways::class.java)
    }

    override fun setAskForStoreRatingCount(count: Int) {
        preferences.edit { putInt(getUserScopedKey("_ask_for_store_rating_count"), count) }
    }

    override fun setProtocol(protocol: String) {
        setString("preference_protocol", protocol)
    }

    override fun lowerRatingPromptPercentage() {
        preferences.edit { putInt(getUserScopedKey("do_feedback_frequency"), 2) }
    }

    override fun setDefaultLocation(location: AtomDataManager.Location) {
        setString("key_last_recommended_location", gson.toJson(location))
    }

    /**
     * Uses the bare key, as setAssetsConfig does, so every user shares one assets configuration;
     * an unset key yields a fresh AssetsConfig.
     */
    override fun getAssetsConfig(): AssetsConfig {
        val default = AssetsConfig()
        val json = gson.toJson(default)
        return gson.fromJson(preferences.getString("assets_config", json), AssetsConfig::class.java)
    }

    @Synchronized
    override fun setRecentLocations(locations: ArrayList<AtomDataManager.Location>?) {
        setString("_recents", gson.toJson(locations, locationListType))
    }

    override fun recordAppInstall() {
        preferences.edit { putBoolean("key_app_install", true) }
    }

    /**
     * Read from `storage`, not `preferences`, and an empty or missing entry parses to null,
     * meaning no registered user. getUserScopedKey calls this on every scoped read and write, so
     * each of those deserializes the user JSON again.
     */
    fun getRegisteredUser(): LoggedInUser? {
        return gson.fromJson(storage.getString("registered_user", ""), LoggedInUser::class.java)
    }

    override fun getLoginTimestamp(): String {
        // The default is evaluated on every call, so a fresh UTC timestamp is returned each time
        // while the unscoped key is unset. `setLoginTimestamp` writes this unscoped key.
        val default = VpnUtils.getUtcTimestamp()
        return preferences.getString("key_login_timestamp", default).toString()
    }

    override fun setUserReferredAFriend() {
        setBoolean("_has_user_referred_a_friend", true)
    }

    override fun resetConnection() {
        // registered_user lives in `storage` and is not removed here, so the user's prefix (that of
        // `getUserScopedKey`) stays the same across every line. Each removal is a separate apply.
        remove(getUserScopedKey("key_dedicated_ip_details"))
        remove(getUserScopedKey("gateway_list"))
        remove(getUserScopedKey("user_permission"))
        remove(getUserScopedKey("user_configuration"))
        remove(getUserScopedKey("key_admin_info"))
        remove(getUserScopedKey("key_feature_flag"))
        remove(getUserScopedKey("vpn_credentials"))
        // This clears the entry in `storage`. `getLoginTimestamp` reads the unscoped key from
        // `preferences` instead.
        storage.remove("key_login_timestamp")
        // These two keys are unscoped, matching setEnvironment and setAssetsConfig, so they are
        // removed by their bare names.
        preferences.edit { remove("key_staging_environment") }
        preferences.edit { remove("assets_config") }
        remove(getUserScopedKey("key_reported_issue_dedicatedvps"))
    }

    override fun setOnboardingDone(onboardingDone: Boolean) {
        setBoolean("key_user_coming_from_login", onboardingDone)
    }

    override fun setUserConsented() {
        setBoolean("key_has_user_consented", true)
    }

    /**
     * Reads the bare key that setEnvironment writes and returns a fresh Environment when nothing
     * is stored.
     */
    override fun getEnvironment(): Environment {
        val default = Environment()
        val json = gson.toJson(default)
        return gson.fromJson(preferences.getString("key_staging_environment", json), Environment::class.java)
    }

    override fun setDedicatedIp(dedicatedIp: DedicatedIPDetails?) {
        setString("key_dedicated_ip_details", gson.toJson(dedicatedIp))
    }

    override fun setPersonalizedServerEnabled(enabled: Boolean) {
        setBoolean("key_personalized_server", enabled)
    }

    override fun setFilteredServerRequested(requested: Boolean) {
        setBoolean("key_personalized_server_request", requested)
    }

    override fun getPingStats(): PingsStats? {
        // Returns null until setPingStats stores a non-null value for the current user.
        val json = getString("show_utb_dialog", "")
        return gson.fromJson(json, PingsStats::class.java)
    }

    override fun setPingStats(pingStats: PingsStats?) {
        setString("show_utb_dialog", gson.toJson(pingStats))
    }

    override fun setAskForStoreRating(askForStoreRating: Boolean) {
        setBoolean("_ask_for_store_rating", askForStoreRating)
    }

    override fun getVpnCredentials(): UserResponse.VPNCredentials? {
        val raw = getString("vpn_credentials", "")
        return gson.fromJson(raw, UserResponse.VPNCredentials::class.java)
    }

    override fun saveSplitTunnelStatus(status: String) {
        setString("split_tunnel_status", status)
    }

    override fun getDedicatedIp(): DedicatedIPDetails? {
        val json = getString("key_dedicated_ip_details", "")
        return gson.fromJson(json, DedicatedIPDetails::class.java)
    }

    override fun setFeatureFlag(featureFlag: FeatureFlag) {
        setString("key_feature_flag", gson.toJson(featureFlag))
    }

    override fun setServerFilter(locationServerFilter: LocationServerFilter) {
        setString("key_server_filter", gson.toJson(locationServerFilter))
    }

    override fun shouldAskForStoreRating(): Boolean {
        // This defaults to true when unset. It reads the key that `setAskForStoreRating` writes.
        return getBoolean("_ask_for_store_rating", true)
    }

    override fun setConnectToFallback(enabled: Boolean) {
        setBoolean("key_connect_to_fall_back", enabled)
    }

    override fun hasUserReferredAFriend(): Boolean {
        return getBoolean("_has_user_referred_a_friend", false)
    }

    /**
     * When unset, the default is the JSON of an empty Location, so a blank Location comes back
     * instead of null. After setInitiatedLocation(null) the stored "null" parses to null.
     */
    override fun getInitiatedLocation(): AtomDataManager.Location? {
        return gson.fromJson(
            getString("key_initiated_server", gson.toJson(AtomDataManager.Location())),
            AtomDataManager.Location::class.java
        )
    }

    override fun setVpnCredentials(vpnCredentials: UserResponse.VPNCredentials?) {
        setString("vpn_credentials", gson.toJson(vpnCredentials))
    }

    override fun setInitiatedLocation(location: AtomDataManager.Location?) {
        setString("key_initiated_server", gson.toJson(location))
    }

    override fun setAdminInfo(adminInfo: AdminInfo?) {
        setString("key_admin_info", gson.toJson(adminInfo))
    }

    /**
     * Scoped like most getters, with a fresh FeatureFlag as the fallback when the current user has
     * none stored.
     */
    override fun getFeatureFlag(): FeatureFlag? {
        val default = FeatureFlag()
        val json = gson.toJson(default)
        return gson.fromJson(getString("key_feature_flag", json), FeatureFlag::class.java)
    }

    /**
     * This key is shared across users, and clearCache deletes it through remove, which applies no
     * prefix.
     */
    override fun getConnectionStatus(): FreeTrialOffer? {
        val json = preferences.getString("key_free_trial_offer", "") ?: ""
        return gson.fromJson(json, FreeTrialOffer::class.java)
    }

    /**
     * Serializes with the declared class, so a null offer is stored as "null" and read back as
     * null.
     */
    override fun setConnectionStatus(offer: FreeTrialOffer?) {
        preferences.edit {
            putString(
                "key_free_trial_offer",
                gson.toJson(offer, FreeTrialOffer::class.java)
            )
        }
    }

    override fun clearCache() {
        remove("key_free_trial_offer")
    }

    override fun setUserRatedOnPlayStore(rated: Boolean) {
        setBoolean("_has_user_rated_on_play_store", rated)
    }

    override fun addReportedIssue(time: String) {
        // The list is appended to and written back whole. `setReportedIssues` overwrites the same
        // key, replacing anything appended here.
        val locations = getReportedIssues().also { it.sort() }
        locations.add(time)
        setString("key_reported_issue_dedicatedvps", gson.toJson(locations))
    }

    override fun setGateways(gateways: Gateways?) {
        setString("gateway_list", gson.toJson(gateways))
    }

    override fun setUserPermissions(permissions: List<String>?) {
        setString("user_permission", gson.toJson(permissions))
    }

    override fun setLastRecentLocation(location: AtomDataManager.Location?) {
        // An empty string makes `getLastRecentLocation` parse to null.
        if (location == null) setString("key_last_recent_location", "")
        else setString("key_last_recent_location", gson.toJson(location))
    }

    override fun setAuthConfiguration(authConfiguration: AuthConfiguration?) {
        preferences.edit { putString("key_auth_configuration", gson.toJson(authConfiguration)) }
    }

    override fun clearSession() {
        // Builds the same prefix as getUserScopedKey so the names below match the scoped keys.
        // With no registered user, the template turns the null prefix into the text "null" before
        // each key.
        val prefix = if (getRegisteredUser()?.vpnCredentials != null) {
            getRegisteredUser()?.vpnCredentials?.username
        } else {
            getRegisteredUser()?.uuid
        }

        // Only these user-scoped keys are cleared. Others, such as key_personalized_server,
        // key_has_user_consented or the keys resetConnection removes, stay stored.
        val keys = arrayOf(
            "${prefix}_favorites",
            "${prefix}_recents",
            "${prefix}_desired_outcome",
            "${prefix}_ask_for_store_rating",
            "${prefix}_has_user_rated_on_play_store",
            "${prefix}preference_protocol",
            "${prefix}allowed_apps",
            "${prefix}skipped_apps",
            "${prefix}key_coc_preference",
            "${prefix}key_grace_period_visibility",
            "${prefix}key_connect_to_fall_back",
            "${prefix}split_tunnel_status",
            "${prefix}do_feedback_frequency",
            "${prefix}_ask_for_store_rating_count",
            "${prefix}key_multiport_range",
            "${prefix}key_automatic_port_status",
            "${prefix}key_speed_test"
        )

        // All removals go into one editor and a single apply, so they are written together, unlike
        // resetConnection's separate apply per key.
        val editor = preferences.edit()
        for (key in keys) {
            editor.remove(key)
        }
        editor.apply()
    }

    override fun getAuthConfiguration(): AuthConfiguration {
        // Uses the bare key written by setAuthConfiguration; a fresh AuthConfiguration is returned
        // when nothing is stored.
        val default = AuthConfiguration()
        val json = gson.toJson(default)
        return gson.fromJson(
            preferences.getString("key_auth_configuration", json),
            AuthConfiguration::class.java
        )
    }

    override fun getLastRecentLocation(): AtomDataManager.Location? {
        return gson.fromJson(
            getString("key_last_recent_location", ""),
            AtomDataManager.Location::class.java
        )
    }

    /**
     * Null while unset, because the empty default parses to null.
     */
    override fun getDefaultLocation(): AtomDataManager.Location? =
        gson.fromJson(
            getString("key_last_recommended_location", ""),
            AtomDataManager.Location::class.java
        )

    override fun getReportedIssues(): ArrayList<String> {
        // The default is "[]", so an unset key yields an empty list that addReportedIssue can sort
        // and append to.
        val default = arrayListOf<String>()
        val json = gson.toJson(default)
        return gson.fromJson(
            getString(
                "key_reported_issue_dedicatedvps",
                json
            ), dialerServerListType
        )
    }

    override fun setFavoriteLocations(list: ArrayList<AtomDataManager.Location>) {
        setString("_favorites", gson.toJson(list, locationListType))
    }

    override fun getSkippedApps(): ArrayList<AppInfo> {
        // Each call builds a new list, so changes the caller makes are not stored until
        // setSkippedApps runs. An unset key gives an empty list.
        val list = ArrayList<AppInfo>()
        val raw = getString("skipped_apps", "")
        list.addAll(gson.fromJson<List<AppInfo>>(raw, appInfoListType) ?: emptyList())
        return list
    }

    /**
     * Reads the same "allowed_apps" key as getAllowedApps, so both return the same contents.
     */
    override fun getSplitTunnelApps(): ArrayList<AppInfo> {
        val list = ArrayList<AppInfo>()
        val raw = getString("allowed_apps", "")
        list.addAll(gson.fromJson<List<AppInfo>>(raw, appInfoListType) ?: emptyList())
        return list
    }

    /**
     * Reads what setFavoriteLocations wrote with the same locationListType. An unset key gives an
     * empty list, and the caller gets a fresh copy each time.
     */
    override fun getFavoriteLocations(): ArrayList<AtomDataManager.Location> {
        val list = ArrayList<AtomDataManager.Location>()
        val raw = getString("_favorites", "")
        list.addAll(gson.fromJson<List<AtomDataManager.Location>>(raw, locationListType) ?: emptyList())
        return list
    }

    override fun getRecentLocations(): ArrayList<AtomDataManager.Location> {
        val list = ArrayList<AtomDataManager.Location>()
        val raw = getString("_recents", "")
        list.addAll(gson.fromJson<List<AtomDataManager.Location>>(raw, locationListType) ?: emptyList())
        return list
    }

    /**
     * Writes the bare key that getLoginTimestamp reads. Passing null to putString removes the
     * entry, after which the getter's fresh-timestamp default applies again.
     */
    override fun setLoginTimestamp(timestamp: String?) {
        preferences.edit { putString("key_login_timestamp", timestamp) }
    }

    override fun setAllowedApps(list: ArrayList<AppInfo>) {
        setString("allowed_apps", gson.toJson(list, appInfoListType))
    }

    override fun getSplitTunnelStatus(): String {
        // An empty stored value and an unset key both map to "split_tunnel_status_off".
        val status = getString("split_tunnel_status", "")
        return if (status.isNotEmpty()) status else "split_tunnel_status_off"
    }

    override fun getAllowedApps(): ArrayList<AppInfo> {
        val list = ArrayList<AppInfo>()
        val raw = getString("allowed_apps", "")
        list.addAll(gson.fromJson<List<AppInfo>>(raw, appInfoListType) ?: emptyList())
        return list
    }

    override fun setSkippedApps(list: ArrayList<AppInfo>) {
        setString("skipped_apps", gson.toJson(list, appInfoListType))
    }

    override fun getDeviceId(): String {
        // The unscoped key is device-wide. A new id is made (and stored) only when none is stored.
        return preferences.getString(
            "key_device_uuid",
            null
        ) ?: deviceUuidLazy.value
    }

    override fun hasCocPreference(): Boolean {
        return getBoolean("key_coc_preference", false)
    }

    override fun setCocPreference() {
        setBoolean("key_coc_preference", true)
    }

    /**
     * Null while unset; otherwise it is the list written by setUserPermissions.
     */
    override fun getUserPermissions(): List<String>? {
        return gson.fromJson(
            getString("user_permission", ""),
            permissionListType
        )
    }

    /**
     * Stored under the scoped key that getSpeedTestExperimentGroup parses back with the same
     * experimentListType.
     */
    override fun setExperiments(versions: ArrayList<Experiment>?) {
        setString("key_experiments", gson.toJson(versions, experimentListType))
    }

    override fun setOvpnConfiguration(configuration: OVpnConfiguration?) {
        setString("ovpn_configuration", gson.toJson(configuration))
    }

    override fun setAssetsConfig(assetsConfig: AssetsConfig?) {
        preferences.edit { putString("assets_config", gson.toJson(assetsConfig)) }
    }

    override fun getOvpnConfiguration(): OVpnConfiguration? {
        return gson.fromJson(getString("ovpn_configuration", ""), OVpnConfiguration::class.java)
    }

    /**
     * Replaces the whole list, including times that addReportedIssue appended.
     */
    override fun setReportedIssues(issues: ArrayList<String>?) {
        setString("key_reported_issue_dedicatedvps", gson.toJson(issues))
    }

    override fun setProtocolChoiceGiven() {
        setBoolean("_has_user_given_protocol_choice", true)
    }

    override fun setDefaultProtocolSet() {
        setBoolean("key_is_default_protocol_setted", true)
    }

    override fun isDefaultProtocolSet(): Boolean {
        // Defaults to false until setDefaultProtocolSet runs for the current user.
        return preferences.getBoolean(getUserScopedKey("key_is_default_protocol_setted"), false)
    }

    override fun isGracePeriodVisible(): Boolean {
        return getBoolean("key_grace_period_visibility", false)
    }

    /**
     * The unscoped key means this stays true across user switches once `recordAppInstall` sets it.
     */
    override fun isAppInstallRecorded(): Boolean {
        return preferences.getBoolean("key_app_install", false)
    }

    override fun isSpeedTestEnabled(): Boolean {
        // Defaults to true for a user with no stored value, and clearSession's removal of
        // key_speed_test returns it to true.
        return preferences.getBoolean(getUserScopedKey("key_speed_test"), true)
    }

    override fun refreshSession() {
        // Writes the scoped flag that isPrivacyAccepted reads, so after this call
        // isPrivacyAccepted returns true for the current user.
        setBoolean("is_root_detection_performed", true)
    }

    // Prefixes the key with the logged-in user's VPN username, or with the user's uuid when there are no VPN credentials.
    fun getUserScopedKey(key: String): String {
        // Example: a VPN username "u1" and key "gateway_list" give "u1gateway_list", and no
        // registered user gives "nullgateway_list". The prefix follows registered_user in storage,
        // so values saved under one user are not seen under another.
        val credentials = getRegisteredUser()
        val vpnCredentials = credentials?.vpnCredentials
        return if (vpnCredentials != null) {
            "${vpnCredentials.username}$key"
        } else {
            "${credentials?.uuid}$key"
        }
    }

    /**
     * Removes the key exactly as given, without scoping. Callers pass getUserScopedKey(...) when
     * they mean a user's value.
     */
    override fun remove(key: String) {
        preferences.edit {
            remove(key)
        }
    }

    /**
     * Only the first entry named "Speedtest" counts. For example, [{name:"Speedtest", group:"B"},
     * {name:"Other"}] gives "B", while no stored list or no such entry gives "".
     */
    override fun getSpeedTestExperimentGroup(): String {
        val experiments = getString("key_experiments", "")
        val experiment = gson.fromJson<List<Experiment>>(
            experiments,
            experimentListType
        )
        val filteredExperiments = (experiment ?: emptyList()).filter {
            it.name == "Speedtest"
        }

        val experimentGroup: String? = filteredExperiments.getOrNull(0)?.group
        return experimentGroup ?: ""
    }

    /**
     * Falls back to the same lazy value the init block stored, so an unset key and the stored
     * default read alike.
     */
    override fun isPersonalizedServerEnabled(): Boolean {
        return preferences.getBoolean(
            getUserScopedKey("key_personalized_server"),
            personalizedServerDefault.value
        )
    }

    override fun getString(key: String, defaultValue: String): String {
        // Reads the scoped key, and a stored null becomes "", so callers always get a non-null
        // string.
        return preferences.getString(getUserScopedKey(key), defaultValue) ?: ""
    }

    override fun hasUserConsented(): Boolean {
        return preferences.getBoolean(getUserScopedKey("key_has_user_consented"), false)
    }

    override fun getServerFilter(): LocationServerFilter {
        // An unset or empty value gives a fresh LocationServerFilter; anything else is parsed as
        // stored.
        val json = getString("key_server_filter", "")
        val filter = if (json.isNotEmpty()) {
            val parsed: LocationServerFilter = gson.fromJson(json, LocationServerFilter::class.java)
            parsed
        } else {
            LocationServerFilter()
        }
        return filter
    }

    override fun isTrialExpired(): Boolean {
        return getBoolean("key_user_coming_from_login", false)
    }

    override fun isExperimentedUser(): Boolean {
        // True only when the Speedtest experiment's group is exactly "B".
        return getSpeedTestExperimentGroup() == "B"
    }

    override fun isAutoConnectEnabled(): Boolean {
        return getBoolean("key_auto_connect", false)
    }

    fun getUserScopedInt(key: String, default: Int): Int {
        // The same prefix as `getUserScopedKey`, under which `setAskForStoreRatingCount` writes.
        return preferences.getInt(getUserScopedKey(key), default)
    }

    override fun getProtocol(): String {
        // An empty or unset value falls back to "Automatic".
        val protocol = getString("preference_protocol", "")
        return if (protocol.isNotEmpty()) protocol else "Automatic"
    }

    override fun setEnvironment(environment: Environment?) {
        preferences.edit {
            putString("key_staging_environment", gson.toJson(environment))
        }
    }

    override fun hasUserRatedOnPlayStore(): Boolean =
        getBoolean("_has_user_rated_on_play_store", false)

    override fun isPrivacyAccepted(): Boolean =
        preferences.getBoolean(getUserScopedKey("is_root_detection_performed"), false)

    override fun isConnectToFallbackEnabled(): Boolean =
        getBoolean("key_connect_to_fall_back", true)

    /**
     * Scopes the key at write time, so the value lands under whichever user is registered at that
     * moment.
     */
    override fun setBoolean(key: String, value: Boolean) {
        preferences.edit {
            putBoolean(getUserScopedKey(key), value)
        }
    }

    override fun setString(key: String, value: String) {
        preferences.edit {
            putString(getUserScopedKey(key), value)
        }
    }

    /**
     * Reads under the current user's prefix, so a value written while another user was registered
     * is not found and `default` is returned.
     */
    override fun getBoolean(key: String, default: Boolean): Boolean {
        return preferences.getBoolean(getUserScopedKey(key), default)
    }
}
