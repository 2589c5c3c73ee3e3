/*
 * Base for components tied to one shared AppCore, with empty lifecycle hooks that subclasses
 * override as needed.
 */
package app.minerix;

import android.app.Activity;

public abstract class AppComponent {
    public final AppCore app;

    public AppComponent(AppCore appCore) {
        this.app = appCore;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onActivityAttached(Activity activity) {
    }
}
