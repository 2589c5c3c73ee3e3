/*
 * Component that, while being built, calls ensureReady on the core and, holding the AppCore lock,
 * checks the "crashes" flag through isEnabled.
 */
package app.minerix;

public final class CrashReportComponent extends AppComponent {
    public CrashReportComponent(AppCore appCore, MinerixConfig minerixConfig) {
        super(appCore);
        appCore.ensureReady();
        synchronized (appCore) {
            appCore.ensureReady();
            appCore.isEnabled("crashes");
        }
    }
}
