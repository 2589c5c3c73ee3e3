/*
 * Decides whether the device looks rooted by running up to four checks in order: a test-keys build
 * tag, known su file paths, installed superuser packages, and a which lookup for su. Each later
 * check runs only while no earlier one has matched. A positive check records a type label and
 * detail in the two static evidence fields, which all callers share. The verdict and the current
 * evidence go to the listener at the end of detect.
 */
package app.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import kotlin.Unit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import com.valtavo.core.model.RootCheck;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;

public final class RootDetector {

    private static final String EMPTY_STRING = "";
    private static final String TYPE_BUILD_TAG = "BuildTag";
    private static final String TYPE_SU_FILE_EXIST = "SU_FileExist";
    private static final String TYPE_SU_PACKAGE_INSTALLED = "SU_PackageInstalled";
    private static final String TYPE_SU_PROCESS_COMMAND = "SU_ProcessCommand";

    private static final String SU_COM_NOSHUFOU = "com.noshufou.android.su";
    private static final String SU_COM_CHAINFIRE = "eu.chainfire.supersu";
    private static final String SU_COM_KOUSHIKDUTTA = "com.koushikdutta.superuser";
    private static final String SU_COM_ZACHSPONG = "com.zachspong.temprootremovejb";
    private static final String SU_COM_RAMDROID = "com.ramdroid.appquarantine";
    private static final String SU_COM_THIRDPARTY_SUPERUSER = "com.thirdparty.superuser";

    /**
     * These fields are static, so values written by one detect call stay visible until a later
     * call overwrites or clears them; the first two checks never reset them.
     */
    public static String evidenceType = EMPTY_STRING;
    public static String evidenceDetail = EMPTY_STRING;

    public static Unit detect(final Context context, final Function1<RootCheck, Unit> listener) throws IOException {
        boolean result = false;

        String buildTags = Build.TAGS;
        // This is a case-sensitive substring match, so tags "dev,test-keys" match while
        // "release-keys" does not.
        if (StringsKt.contains(buildTags, "test-keys", false)) {
            evidenceType = TYPE_BUILD_TAG;
            evidenceDetail = buildTags;
            result = true;
        }

        if (!result) {
            final String[] SU_FILE_PATH = {
                    "/system/app/Superuser.apk",
                    "/sbin/su",
                    "/system/bin/su",
                    "/system/xbin/su",
                    "/data/local/bin/su",
                    "/data/local/xbin/su",
                    "/system/sd/xbin/su",
                    "/system/bin/failsafe/su",
                    "/data/local/su",
                    "/su/bin/su"
            };

            // The loop does not break on a hit, so when several paths exist, evidenceDetail ends
            // as the last existing path in this list order.
            for (String filePath : SU_FILE_PATH) {
                File file = new File(filePath);
                if (file.exists()) {
                    evidenceType = TYPE_SU_FILE_EXIST;
                    evidenceDetail = filePath;
                    result = true;
                }
            }
        }

        if (!result) {
            try {
                // Reaching here means no check has matched in this call, so clearing removes
                // evidence left over from an earlier call.
                evidenceType = EMPTY_STRING;
                evidenceDetail = EMPTY_STRING;
                // If the package query or the scan throws, the exception is swallowed, result
                // stays false and the which check below still runs.
                List<ApplicationInfo> packages = context.getPackageManager()
                        .getInstalledApplications(PackageManager.GET_META_DATA);
                ArrayList<String> packageNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(packages, 10));
                for (ApplicationInfo pi : packages) {
                    packageNames.add(pi != null ? pi.packageName : null);
                }

                String rootedPackageName = null;
                for (String packageName : packageNames) {
                    // The first installed package equal to any of the six names wins, following
                    // the package manager's list order; a null name never matches.
                    if (SU_COM_NOSHUFOU.equals(packageName)
                            || SU_COM_CHAINFIRE.equals(packageName)
                            || SU_COM_KOUSHIKDUTTA.equals(packageName)
                            || SU_COM_ZACHSPONG.equals(packageName)
                            || SU_COM_RAMDROID.equals(packageName)
                            || SU_COM_THIRDPARTY_SUPERUSER.equals(packageName)) {
                        rootedPackageName = packageName;
                        break;
                    }
                }
                if (rootedPackageName != null) {
                    evidenceType = TYPE_SU_PACKAGE_INSTALLED;
                    evidenceDetail = rootedPackageName;
                    result = true;
                }
            } catch (Exception ex) {

            }
        }

        if (!result) {
            Process process = null;
            String[] COMMAND = {"/system/bin/which", "/system/xbin/which", "su"};
            InputStreamReader reg = null;
            BufferedReader insin = null;
            boolean suInstalled = false;

            try {
                // Runtime.exec runs the first element as the program and passes the other two as
                // its arguments; only whether it prints a line matters.
                process = Runtime.getRuntime().exec(COMMAND);
                reg = new InputStreamReader(process.getInputStream());
                insin = new BufferedReader(reg);
                String suLocation = insin.readLine();
                suInstalled = suLocation != null;
                if (suInstalled) {
                    evidenceType = TYPE_SU_PROCESS_COMMAND;
                    evidenceDetail = String.valueOf(ArraysKt.toList(COMMAND));
                }
            } catch (Throwable t) {
                evidenceType = EMPTY_STRING;
                evidenceDetail = EMPTY_STRING;
            } finally {
                // close can throw IOException, which leaves detect through its throws clause
                // before the listener is reached.
                if (reg != null) {
                    reg.close();
                }
                if (insin != null) {
                    insin.close();
                }
                if (process != null) {
                    process.destroy();
                }
            }

            if (suInstalled) {
                result = true;
            }
        }

        // When nothing matched, the package step has already cleared both fields, so the listener
        // gets false with empty type and detail.
        listener.invoke(new RootCheck(result, evidenceType, evidenceDetail));
        return Unit.INSTANCE;
    }
}
