/*
 * Gathers the app's version name and code, whether the system reports NFC and telephony features,
 * and the default display's metrics, all once in the constructor, and exposes them as final
 * fields. A lookup that fails leaves its field null, so null means unknown rather than absent.
 */
package identity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/*
* Collects display metrics, app version and the availability of
* telephony and NFC features.
*/
public final class DeviceInfo {
    public static final Object lock = new Object();
    public static DeviceInfo instance;

    public final Context context;
    public final DisplayMetrics displayMetrics;
    public final String appVersionName;
    public final Integer appVersionCode;
    public final Boolean hasNfc;
    public final Boolean hasTelephony;

    public DeviceInfo(Context context) {
        this.context = context;

        final PackageManager packageManager = context.getPackageManager();

        // app version
        String name = null;
        // The version code is boxed so a missing package leaves both version fields null;
        // otherwise versionCode is the int value autoboxed.
        Integer code = null;
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            name = packageInfo.versionName;
            code = packageInfo.versionCode;
        } catch (final PackageManager.NameNotFoundException e) {
        }
        final ApplicationInfo applicationInfo = context.getApplicationInfo();
        final int stringId = applicationInfo.labelRes;
        final String applicationName;
        // A labelRes of 0 means there is no string resource, so the non-localized label is used
        // instead.
        if (stringId == 0) {
            applicationName = applicationInfo.nonLocalizedLabel != null ? applicationInfo.nonLocalizedLabel.toString() : null;
        } else {
            applicationName = context.getString(stringId);
        }
        appVersionName = name;
        appVersionCode = code;

        // availability of telephony and NFC
        final Class packageManagerClass = packageManager.getClass();
        Boolean telephony = null;
        Boolean nfc = null;
        Method hasFeatureFlag = null;
        // hasSystemFeature is looked up and called by reflection. If the lookup fails, both flags
        // stay null; if only the second call throws, nfc keeps its value and telephony stays null.
        try {
            hasFeatureFlag =
                    packageManagerClass.getMethod("hasSystemFeature", String.class);
        } catch (final NoSuchMethodException ignore) {
        }
        if (hasFeatureFlag != null) {

            try {
                nfc = (Boolean) hasFeatureFlag.invoke(packageManager, "android.hardware.nfc");
                telephony = (Boolean) hasFeatureFlag.invoke(packageManager, "android.hardware.telephony");
            } catch (InvocationTargetException ignore) {
            } catch (IllegalAccessException ignore) {
            }
        }
        hasTelephony = telephony;
        hasNfc = nfc;

        // display metrics
        displayMetrics = new DisplayMetrics();
        final WindowManager windowManager = (WindowManager)
                this.context.getSystemService(Context.WINDOW_SERVICE);
        // getMetrics fills displayMetrics in place with the default display's size and density.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    }
}
