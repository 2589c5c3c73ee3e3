package app.kit;

import analytics.AnalyticsKit;

import pj.k_2;

public interface KitCallback {

    void prepare();

    boolean accept(AnalyticsKit analyticsKit);

    void complete();

    final class KitCallbackHelper {
        /**
         * Runs prepare and then complete, and always returns true; accept is never called from
         * here.
         */
        public static boolean runKitCallback(KitCallback callback, AnalyticsKit analyticsKit) {
            k_2.f(analyticsKit, "kit");

            callback.prepare();

            if ((Object) analyticsKit instanceof Void){
                Void mng = (Void) (Object) analyticsKit;
            }

            callback.complete();

            return true;
        }
    }
}
