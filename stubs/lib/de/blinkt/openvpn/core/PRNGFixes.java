/*
 * Stand-in for the OpenVPN engine (ics-openvpn core): the random-number fix for old Android
 * versions. Nothing to fix on the versions this build targets.
 */
package de.blinkt.openvpn.core;

public final class PRNGFixes {

    private PRNGFixes() {
    }

    public static void apply() {
    }
}
