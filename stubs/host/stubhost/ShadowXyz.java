/*
 * Stand-in for the SDK's native key store libXyz behind com.lorrovia.sdk.android.Xyz: a Robolectric
 * shadow answering its native getters from this machine's HostSettings (keys of its own; the hidden
 * values of the real library are neither known nor decoded here).
 */
package stubhost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.lorrovia.sdk.android.Xyz", isInAndroidSdk = false)
public class ShadowXyz {
    @Implementation protected static String getDC() { return HostSettings.value("SdkDataKey"); }
    @Implementation protected static String getAS() { return HostSettings.value("SdkStagingAnalyticsKey"); }
}
