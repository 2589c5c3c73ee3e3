package analytics2;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

import identity.PreferencesStore;

public final class ResetConnectionSettingsAction implements MixpanelConfig {
    public final @NotNull Context context;

    public ResetConnectionSettingsAction(@NotNull Context context) {
        this.context = context;
    }

    @Override
    public final void apply() {
        // The store is looked up from the context on every call. The store flag is turned off, and
        // each of the three settings is replaced by its withEnabled(..., false) result.
        PreferencesStore store = PreferencesStore.getInstance(this.context);
        store.enabled = false;
        store.primarySetting = PreferencesStore.withEnabled(store.primarySetting, false);
        store.secondarySetting = PreferencesStore.withEnabled(store.secondarySetting, false);
        store.tertiarySetting = PreferencesStore.withEnabled(store.tertiarySetting, false);
    }
}
