/*
 * Declares the typed settings and session API: VPN credentials and configurations, gateways,
 * server locations, protocols and ports, app lists, ratings, consent, experiments and trial state.
 * Most members come in get/set or is/set pairs over one type, such as getGateways and setGateways
 * with Gateways, so what an implementation stores through one half is read through the other.
 */
package app.preferences;

import com.lorrovia.sdk.android.utb.PingsStats;
import com.valtavo.core.atom.bpc.AtomDataManager;
import com.valtavo.core.atom.bpc.LocationServerFilter;
import com.valtavo.core.data.assetsconfig.AssetsConfig;
import com.valtavo.core.model.AdminInfo;
import com.valtavo.core.model.AppInfo;
import com.valtavo.core.model.AuthConfiguration;
import com.valtavo.core.model.DedicatedIPDetails;
import com.valtavo.core.model.Environment;
import com.valtavo.core.model.Experiment;
import com.valtavo.core.model.FeatureFlag;
import com.valtavo.core.model.Gateways;
import com.valtavo.core.model.OVpnConfiguration;
import com.valtavo.core.model.UserConfiguration;
import com.valtavo.core.model.UserResponse;

import java.util.ArrayList;
import java.util.List;

import app.offer.FreeTrialOffer;

/**
 * Typed view of app settings and state, layered on the raw string and boolean KeyValueStore
 * methods; every implementation also answers those raw calls. Most list setters take ArrayList.
 * setUserPermissions accepts any List, and getUserPermissions returns a plain List.
 */
public interface AppState extends KeyValueStore {
    /**
     * Read back through isConnectToFallbackEnabled.
     */
    void setConnectToFallback(boolean enabled);

    /**
     * clearCache, clearSession, refreshSession and resetConnection take nothing and return
     * nothing, so callers see their effect only through the getters.
     */
    void clearCache();

    void setFavoriteLocations(ArrayList<AtomDataManager.Location> arrayList);

    AtomDataManager.Location getDefaultLocation();

    void setServerFilter(LocationServerFilter locationServerFilter);

    boolean isExperimentedUser();

    /**
     * Keyed by a protocol string, like isAutomaticPortEnabled, setProtocolFallback and the
     * multiport range pair, so each protocol holds its own value.
     */
    void setAutomaticPortEnabled(String protocol, boolean enabled);

    void setProtocolFallback(String protocol, boolean enabled);

    boolean isAppInstallRecorded();

    void setEnvironment(Environment environment);

    /**
     * Returns a FreeTrialOffer, the same type that setConnectionStatus accepts.
     */
    FreeTrialOffer getConnectionStatus();

    ArrayList<String> getReportedIssues();

    void setGateways(Gateways gateways);

    void setDefaultLocation(AtomDataManager.Location location);

    void setFilteredServerRequested(boolean requested);

    void setProtocol(String protocol);

    List<String> getUserPermissions();

    boolean hasUserRatedOnPlayStore();

    boolean isAutoConnectEnabled();

    /**
     * Favorite and recent locations are whole lists, with setters taking and getters returning
     * ArrayList of Location, while the last recent, default and initiated locations each hold a
     * single Location.
     */
    ArrayList<AtomDataManager.Location> getFavoriteLocations();

    AtomDataManager.Location getLastRecentLocation();

    void setPersonalizedServerEnabled(boolean enabled);

    UserConfiguration getUserConfiguration();

    void setRecentLocations(ArrayList<AtomDataManager.Location> arrayList);

    ArrayList<AppInfo> getSkippedApps();

    void setInitiatedLocation(AtomDataManager.Location location);

    void setDedicatedIp(DedicatedIPDetails dedicatedIPDetails);

    FeatureFlag getFeatureFlag();

    Gateways getGateways();

    String getMultiportRange(String protocol);

    void setUserRatedOnPlayStore(boolean rated);

    void setOvpnConfiguration(OVpnConfiguration oVpnConfiguration);

    void setAskForStoreRatingCount(int count);

    /**
     * The split tunnel status is a single string read by getSplitTunnelStatus; the split tunnel,
     * allowed and skipped app lists are separate ArrayList of AppInfo values.
     */
    void saveSplitTunnelStatus(String str);

    boolean isDefaultProtocolSet();

    void setAssetsConfig(AssetsConfig assetsConfig);

    boolean hasUserConsented();

    void clearSession();

    /**
     * Takes no value, so a call records one fixed state that hasUserConsented reads;
     * setDefaultProtocolSet, setUserReferredAFriend and setCocPreference work the same way with
     * their is or has readers.
     */
    void setUserConsented();

    boolean isFilteredServerRequested();

    LocationServerFilter getServerFilter();

    void setDefaultProtocolSet();

    boolean shouldAskForStoreRating();

    ArrayList<AtomDataManager.Location> getRecentLocations();

    boolean isGracePeriodVisible();

    String getDeviceId();

    PingsStats getPingStats();

    void recordAppInstall();

    /**
     * Takes one issue string, whereas setReportedIssues takes a whole list and getReportedIssues
     * returns one.
     */
    void addReportedIssue(String str);

    void setLoginTimestamp(String timestamp);

    void resetConnection();

    String getSplitTunnelStatus();

    void setCocPreference();

    UserResponse.VPNCredentials getVpnCredentials();

    AtomDataManager.Location getInitiatedLocation();

    boolean isConnectToFallbackEnabled();

    String getProtocol();

    /**
     * Read-only here, as are isExperimentedUser, isSpeedTestEnabled, isTrialExpired and
     * isGracePeriodVisible; setExperiments is the only member that writes experiment data.
     */
    String getSpeedTestExperimentGroup();

    void setUserPermissions(List<String> permissions);

    void setReportedIssues(ArrayList<String> arrayList);

    String getLoginTimestamp();

    void setFeatureFlag(FeatureFlag featureFlag);

    void setExperiments(ArrayList<Experiment> arrayList);

    boolean isAutomaticPortEnabled(String protocol);

    void setMultiportRange(String protocol, String range);

    void setConnectionStatus(FreeTrialOffer freeTrialOffer);

    void setUserReferredAFriend();

    boolean isSpeedTestEnabled();

    /**
     * A counter set by setAskForStoreRatingCount, separate from the shouldAskForStoreRating flag
     * that setAskForStoreRating sets.
     */
    int getAskForStoreRatingCount();

    void setOnboardingDone(boolean z);

    Environment getEnvironment();

    void setAdminInfo(AdminInfo adminInfo);

    boolean hasUserReferredAFriend();

    boolean isTrialExpired();

    void setProtocolChoiceGiven();

    void setLastRecentLocation(AtomDataManager.Location location);

    AssetsConfig getAssetsConfig();

    void setSkippedApps(ArrayList<AppInfo> arrayList);

    void setAuthConfiguration(AuthConfiguration authConfiguration);

    ArrayList<AppInfo> getAllowedApps();

    void refreshSession();

    AuthConfiguration getAuthConfiguration();

    void setPingStats(PingsStats pingsStats);

    boolean isPrivacyAccepted();

    void setAskForStoreRating(boolean z);

    void setUserConfiguration(UserConfiguration userConfiguration);

    /**
     * Takes no amount; the resulting value is read as an int through getRatingPromptPercentage.
     */
    void lowerRatingPromptPercentage();

    ArrayList<AppInfo> getSplitTunnelApps();

    int getRatingPromptPercentage();

    DedicatedIPDetails getDedicatedIp();

    void setVpnCredentials(UserResponse.VPNCredentials vPNCredentials);

    boolean isPersonalizedServerEnabled();

    OVpnConfiguration getOvpnConfiguration();

    boolean hasCocPreference();

    void setAllowedApps(ArrayList<AppInfo> arrayList);
}
