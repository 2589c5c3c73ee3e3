/*
 * Matches protocols against one stored speed-test Server through AtomManager. Kind 0 tests a core
 * Protocol with matchesServerProtocol, and any other kind tests an InventoryProtocol with
 * isProtocolForMultiPortProfile.
 */
package com.lorrovia.sdk.android;

import com.lorrovia.core.models.Protocol;
import com.lorrovia.sdk.android.data.model.speedtest.Server;

public final class ServerProtocolPredicate implements java.util.function.Predicate<Object> {
    public final int kind;
    public final Server server;

    public ServerProtocolPredicate(Server server, int kind) {
        this.kind = kind;
        this.server = server;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return AtomManager.matchesServerProtocol(this.server, (Protocol) obj);
            // Negative kinds also land here.
            default:
                return AtomManager.isProtocolForMultiPortProfile(this.server, (InventoryProtocol) obj);
        }
    }
}
