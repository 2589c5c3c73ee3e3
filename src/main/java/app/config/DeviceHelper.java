package app.config;

import android.content.Context;

/**
 * The component's per-call helper for the app context (DaggerAppComponent.getDeviceHelper). It is
 * the RsaDecryptor that ChangePasswordRepository, LoginViewModel and SubscriptionViewModel take.
 */
public final class DeviceHelper extends RsaDecryptor {

    public DeviceHelper(Context context) {
        super(context);
    }
}
