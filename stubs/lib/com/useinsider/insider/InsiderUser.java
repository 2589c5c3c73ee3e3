// Stand-in for the Insider SDK's InsiderUser: the logged-in identifiers and custom attributes of the
// current user.
package com.useinsider.insider;

import java.util.HashMap;
import java.util.Map;

public final class InsiderUser {
    private InsiderIdentifiers identifiers;
    private final Map<String, String> attributes = new HashMap<>();

    public synchronized void login(InsiderIdentifiers identifiers) {
        this.identifiers = identifiers;
    }

    public synchronized void logout() {
        identifiers = null;
        attributes.clear();
    }

    public synchronized InsiderUser setCustomAttributeWithString(String key, String value) {
        attributes.put(key, value);
        return this;
    }

    public synchronized boolean isLoggedIn() {
        return identifiers != null;
    }
}
