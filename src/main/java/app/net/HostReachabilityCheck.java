package app.net;

import java.net.InetAddress;

public final class HostReachabilityCheck implements Runnable {
    // Marks the API host as blocked when it resolves to a loopback or wildcard address.
    @Override
    public final void run() {
        // A failed lookup leaves the flag unchanged, so it stays false unless set before.
        try {
            InetAddress byName = InetAddress.getByName("api.mixpanel.com");
            RetryingHttpClient.apiHostBlocked = byName.isLoopbackAddress() || byName.isAnyLocalAddress();
        } catch (Exception ignored) {
        }
    }
}
