package analytics2;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import com.mixpanel.android.mpmetrics.MPConfig;

public final class ResetConnectionSettingsAction implements MixpanelConfig {
    public final @NotNull Context context;

    public ResetConnectionSettingsAction(@NotNull Context context) {
        this.context = context;
    }

    @Override
    public final void onIpAddressSet() {
        // The config is looked up from the context on every call. Events now carry the IP, so
        // Mixpanel stops using the request's address for geolocation on its endpoints.
        MPConfig.getInstance(this.context).setUseIpAddressForGeolocation(false);
    }
}
