/*
 * Stand-in for the IKEv2 engine (strongSwan for Android): the profile database, kept in memory for
 * the life of the process. Ids start at 1.
 */
package org.strongswan.android.data;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public class VpnProfileDataSource {

    private static final Map<Long, VpnProfile> profiles = new LinkedHashMap<>();
    private static long nextId = 1;

    public VpnProfileDataSource(Context context) {
    }

    /**
     * Nothing to open or close: the profiles live in memory.
     */
    public VpnProfileDataSource open() {
        return this;
    }

    public void close() {
    }

    public VpnProfile getVpnProfile(long id) {
        synchronized (profiles) {
            VpnProfile profile = profiles.get(id);
            return profile != null ? profile.copy() : null;
        }
    }

    public VpnProfile insertProfile(VpnProfile profile) {
        synchronized (profiles) {
            profile.setId(nextId++);
            profiles.put(profile.getId(), profile.copy());
            return profile;
        }
    }

    public boolean updateVpnProfile(VpnProfile profile) {
        synchronized (profiles) {
            if (!profiles.containsKey(profile.getId())) {
                return false;
            }
            profiles.put(profile.getId(), profile.copy());
            return true;
        }
    }
}
