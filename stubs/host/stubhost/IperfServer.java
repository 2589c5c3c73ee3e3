/*
 * Stand-in for the iperf3 servers that the SDK's speed test after connect (IperfTest, through the Iperf3
 * stand-in of stubs/lib) measures against: TCP listeners on the local server's loopback address, one per
 * port of the speed-test servers' iperf_port_range, that take the client's upload and count its bytes.
 * SdkApi hands their address to the SDK as the servers' iperf_client_ip.
 */
package stubhost;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicLong;

public final class IperfServer {

    static final int FIRST_PORT = 5201;
    static final int LAST_PORT = 5203;

    private static IperfServer instance;

    private final String address;
    /** Bytes received from clients so far. */
    public final AtomicLong received = new AtomicLong();

    private IperfServer() throws Exception {
        address = LocalServer.start().address.getHostAddress();
        for (int port = FIRST_PORT; port <= LAST_PORT; port++) {
            ServerSocket socket = new ServerSocket(port, 50, LocalServer.start().address);
            Thread accept = new Thread(() -> acceptLoop(socket), "iperf stand-in " + port);
            accept.setDaemon(true);
            accept.start();
        }
    }

    public static synchronized IperfServer start() {
        try {
            if (instance == null) instance = new IperfServer();
            return instance;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String address() {
        return address;
    }

    private void acceptLoop(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread session = new Thread(() -> {
                    try (Socket c = client; InputStream in = c.getInputStream()) {
                        byte[] buffer = new byte[16 * 1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) received.addAndGet(read);
                    } catch (Exception ignored) {
                    }
                }, "iperf session");
                session.setDaemon(true);
                session.start();
            } catch (Exception e) {
                return;
            }
        }
    }
}
