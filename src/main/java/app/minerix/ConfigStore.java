/*
 * Component that creates two empty maps, settings and cache, after taking the AppCore lock, and
 * then calls ensureReady on the core.
 */
package app.minerix;

import java.util.HashMap;

public final class ConfigStore extends AppComponent {
    public final HashMap cache;
    public final HashMap settings;

    public ConfigStore(AppCore appCore, MinerixConfig minerixConfig) {
        super(appCore);
        synchronized (appCore) {
        }
        this.settings = new HashMap();
        this.cache = new HashMap();
        AppLog log = AppCore.LOG;
        appCore.ensureReady();
        appCore.ensureReady();
    }
}
