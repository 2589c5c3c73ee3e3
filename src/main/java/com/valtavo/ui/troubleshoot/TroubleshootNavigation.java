/*
 * A single navigation event for the troubleshoot screen, going back, held as one shared INSTANCE.
 */
package com.valtavo.ui.troubleshoot;

public abstract class TroubleshootNavigation {
    public static final class TroubleshootNavigationBack extends TroubleshootNavigation {
        public static final TroubleshootNavigationBack INSTANCE = new TroubleshootNavigationBack();
    }
}
