/*
 * Mutable holder for one connection's uid, protocol, ports and destination, printed as "protocol=6
 * port 5000 to <daddr>/80 uid 10001".
 */
package garvelix.ui;

public final class ConnectionRecord {
    public int uid;
    public int protocol;
    public String daddr;
    public int dport;
    public int port;

    @Override
    public final String toString() {
        return "protocol=" + protocol + " port " + port + " to " + daddr + "/" + dport + " uid " + uid;
    }
}
