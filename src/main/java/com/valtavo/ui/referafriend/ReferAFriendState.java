/*
 * Two field-less states for the refer-a-friend screen, each held as one shared INSTANCE, so with
 * no equals override they compare by identity.
 */
package com.valtavo.ui.referafriend;

public abstract class ReferAFriendState {

    public static final class ReferAFriendIdle extends ReferAFriendState {
        public static final ReferAFriendIdle INSTANCE = new ReferAFriendIdle();
    }

    public static final class ReferAFriendReady extends ReferAFriendState {
        public static final ReferAFriendReady INSTANCE = new ReferAFriendReady();
    }
}
