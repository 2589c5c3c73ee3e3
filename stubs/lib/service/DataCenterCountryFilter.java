/*
 * Stand-in for the proxy tunnel engine: the listener LocalVpnService tells of its status and log
 * lines (AtomProxyManager implements it).
 */
package service;

public interface DataCenterCountryFilter {

    void onStatusChanged(String status, Boolean isRunning);

    void onLogReceived(String logString);
}
