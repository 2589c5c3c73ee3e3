/*
 * Stand-in for the OpenVPN engine (ics-openvpn core): the engine's profile store, kept in memory
 * for the life of the process.
 */
package de.blinkt.openvpn.core;

import android.content.Context;

import de.blinkt.openvpn.VpnProfile;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProfileManager {

    private static ProfileManager instance;
    private static VpnProfile lastConnectedProfile;

    private final Map<String, VpnProfile> profiles = new LinkedHashMap<>();

    private ProfileManager() {
    }

    public static synchronized ProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileManager();
        }
        return instance;
    }

    public static VpnProfile get(Context context, String profileUUID) {
        if (profileUUID == null) {
            return null;
        }
        return getInstance(context).profiles.get(profileUUID);
    }

    /**
     * Records the profile as the one dialed last.
     */
    public static synchronized void updateLRU(Context context, VpnProfile profile) {
        lastConnectedProfile = profile;
    }

    /**
     * The profile dialed last, when it has the given name.
     */
    public static synchronized VpnProfile getLastConnectedProfile(Context context, String name) {
        if (lastConnectedProfile != null && lastConnectedProfile.mName != null && lastConnectedProfile.mName.equals(name)) {
            return lastConnectedProfile;
        }
        return null;
    }

    public synchronized VpnProfile getProfileByName(String name) {
        for (VpnProfile profile : profiles.values()) {
            if (profile.getName().equals(name)) {
                return profile;
            }
        }
        return null;
    }

    public synchronized void addProfile(VpnProfile profile) {
        profiles.put(profile.getUUIDString(), profile);
    }

    public synchronized void saveProfile(Context context, VpnProfile profile) {
        profiles.put(profile.getUUIDString(), profile);
    }

    /**
     * This is empty here, so profiles live only in memory. The engine writes the profile list to
     * its shared preferences instead.
     */
    public void saveProfileList(Context context) {
    }

    public synchronized void removeProfile(Context context, VpnProfile profile) {
        profiles.remove(profile.getUUIDString());
        if (lastConnectedProfile == profile) {
            lastConnectedProfile = null;
        }
    }
}
