/*
 * Stand-in for the OpenVPN engine (ics-openvpn core): one remote of an OpenVPN profile. The engine
 * can't run here; this keeps the fields the SDK reads and writes.
 */
package de.blinkt.openvpn.core;

public class Connection {
    public String mServerName = "openvpn.example.com";
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
    public String mCustomConfiguration = "";
    public boolean mUseCustomConfig = false;
}
