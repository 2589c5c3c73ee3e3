/*
 * Stand-in for the OpenVPN engine (ics-openvpn core): the engine's shared preferences.
 */
package de.blinkt.openvpn.core;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return context.getSharedPreferences("openvpn_preferences", Context.MODE_PRIVATE);
    }
}
