/*
 * Stand-in for the iperf3 JNI wrapper (its methods keep the wrapper's short names). The native
 * iperf3 can't run here: d(host), j(port) and f(path) set the target and the JSON result file,
 * i() runs a short TCP upload to the target and writes the measured rate as iperf3 JSON
 * (end.sum_received.bits_per_second), and c() releases the test. The other calls set options the
 * stand-in does not need.
 */
package iperfwrapper;

import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Iperf3 {

    /**
     * Handle of the native test; 0 when none.
     */
    public long a;

    private String host;
    private int port;
    private String resultPath;
    private Object progressCallback;

    public void a(Object progressCallback) {
        this.progressCallback = progressCallback;
    }

    public void b() {
    }

    public void c() {
        a = 0L;
        progressCallback = null;
    }

    public void d(String host) {
        this.host = host;
    }

    public void e() {
    }

    public void f(String resultPath) {
        this.resultPath = resultPath;
    }

    public void g() {
        a = 1L;
    }

    public void h() {
    }

    /**
     * Uploads for about a second and writes the rate.
     */
    public void i() throws IperfException {
        if (host == null || port <= 0 || resultPath == null) {
            throw new IperfException("iperf test not set up");
        }
        long bytes = 0;
        long start = System.nanoTime();
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 3000);
            OutputStream out = socket.getOutputStream();
            byte[] chunk = new byte[16 * 1024];
            while (System.nanoTime() - start < 1_000_000_000L) {
                out.write(chunk);
                bytes += chunk.length;
            }
            out.flush();
        } catch (IOException e) {
            throw new IperfException(e.getMessage());
        }
        double seconds = (System.nanoTime() - start) / 1e9;
        double bitsPerSecond = bytes * 8 / Math.max(seconds, 1e-3);
        try (FileWriter writer = new FileWriter(resultPath)) {
            writer.write("{\"end\":{\"sum_received\":{\"bytes\":" + bytes + ",\"seconds\":" + seconds
                    + ",\"bits_per_second\":\"" + bitsPerSecond + "\"}}}");
        } catch (IOException e) {
            throw new IperfException(e.getMessage());
        }
    }

    public void j(int port) {
        this.port = port;
    }

    public void k() {
    }

    public void l() {
    }

    public void n() {
    }
}
