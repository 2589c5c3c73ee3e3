/*
 * Keeps four nullable user profile strings on an AppCore component. clearUserDetails resets all
 * four to null, and the enabled flag is fixed at false.
 */
package app.minerix;

public final class UserDetailsModule extends app.minerix.AppComponent {
    public final boolean enabled = false;

    public String name = null;
    public String username = null;
    public String email = null;
    public String organization = null;

    public UserDetailsModule(AppCore appCore, MinerixConfig minerixConfig) {
        super(appCore);
        synchronized (appCore) {
        }
    }

    public final void clearUserDetails() {
        username = null;
        name = null;
        email = null;
        organization = null;
    }
}
