/*
 * Callback with prepare, accept and complete steps, plus a static helper that runs it against an
 * analytics kit. The helper requires a non-null kit, calls prepare and then complete, and returns
 * true whatever the kit is. AntiPattern only forwards to that helper.
 */
package app.kit;

import analytics.AnalyticsKit;

import kotlin.jvm.internal.Intrinsics;

public interface KitCallback {

    void prepare();

    boolean accept(AnalyticsKit analyticsKit);

    void complete();

    final class KitCallbackHelper {
        public static boolean runKitCallback(KitCallback callback, AnalyticsKit analyticsKit) {
            Intrinsics.checkNotNullParameter(analyticsKit, "kit");

            callback.prepare();

            if ((Object) analyticsKit instanceof Void){
                Void mng = (Void) (Object) analyticsKit;
            }

            callback.complete();

            return true;
        }
    }

    /**
     * The name the actions call runKitCallback by.
     */
    final class AntiPattern {
        public static boolean validateKitCallback(KitCallback callback, AnalyticsKit analyticsKit) {
            return KitCallbackHelper.runKitCallback(callback, analyticsKit);
        }
    }
}
