/*
 * Two field-less events for the split tunneling home screen, refresh and back, each exposed as one
 * shared INSTANCE; with no equals override, events compare by identity.
 */
package com.valtavo.ui.settings.ui.advanced.splittunneling.home;

public abstract class SplitTunnelingHomeEvent {
    public static final class SplitTunnelingHomeRefresh extends SplitTunnelingHomeEvent {
        public static final SplitTunnelingHomeRefresh INSTANCE = new SplitTunnelingHomeRefresh();
    }

    public static final class SplitTunnelingHomeBack extends SplitTunnelingHomeEvent {
        public static final SplitTunnelingHomeBack INSTANCE = new SplitTunnelingHomeBack();
    }
}
