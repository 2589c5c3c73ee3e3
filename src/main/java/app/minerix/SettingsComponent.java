/*
 * Component exposing AppCore's named flags through FlagAccessor, whose reads and writes each lock
 * the shared AppCore instance, so they serialize with other code synchronizing on it.
 */
package app.minerix;

public final class SettingsComponent extends AppComponent {

    /**
     * Starts null, since the constructor does not create it.
     */
    public FlagAccessor flagAccessor;

    public final class FlagAccessor {
        public final boolean getFlag(String str) {
            boolean isEnabled;
            synchronized (SettingsComponent.this.app) {
                isEnabled = SettingsComponent.this.app.isEnabled(str);
            }
            return isEnabled;
        }

        public final void setFlag(boolean z) {
            synchronized (SettingsComponent.this.app) {
                SettingsComponent.this.app.setEnabled(z);
            }
        }
    }

    public SettingsComponent(AppCore appCore) {
        super(appCore);
    }
}
