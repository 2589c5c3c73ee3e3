/*
 * Stand-in for the AtomShield server (the tracker and ad blocker the SDK's AtomShieldService talks to over
 * TCP): a socket server on the local server's loopback address. It greets each client, takes the
 * "set:tb:<0|1>:ad:<0|1>" commands (which blockers are on) and answers "get:stats" with the number of
 * requests to hosts of the enabled block lists (stubs/host/data/sdk.json "shield") that the local server
 * has seen since blocking was turned on. SdkApi hands its address to the SDK (speed-test servers' tb_socket_*,
 * remote config's socketIPForTB / socketPortForTB).
 */
package stubhost;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

public final class ShieldServer {

    private static ShieldServer instance;

    private final ServerSocket socket;
    /** The commands received, in order (tests may assert on them). */
    public final List<String> commands = java.util.Collections.synchronizedList(new ArrayList<>());

    private ShieldServer() throws Exception {
        socket = new ServerSocket(0, 50, LocalServer.start().address);
        Thread accept = new Thread(this::acceptLoop, "shield stand-in");
        accept.setDaemon(true);
        accept.start();
    }

    public static synchronized ShieldServer start() {
        try {
            if (instance == null) instance = new ShieldServer();
            return instance;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String address() {
        return socket.getInetAddress().getHostAddress();
    }

    public int port() {
        return socket.getLocalPort();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                Thread session = new Thread(() -> serve(client), "shield session");
                session.setDaemon(true);
                session.start();
            } catch (Exception e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        boolean tracker = false;
        boolean ads = false;
        int seenAtEnable = 0;
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            OutputStream out = c.getOutputStream();
            out.write("Connected to ExampleNet shield stand-in".getBytes(StandardCharsets.UTF_8));
            out.flush();
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                String command = new String(buffer, 0, read, StandardCharsets.UTF_8).trim();
                commands.add(command);
                String reply;
                if (command.matches("set:tb:[01]:ad:[01]")) {
                    tracker = command.charAt(7) == '1';
                    ads = command.charAt(12) == '1';
                    seenAtEnable = LocalServer.start().requests.size();
                    reply = "{\"status\":\"success\",\"body\":{\"message\":\"tracker " + (tracker ? "on" : "off") + ", ads " + (ads ? "on" : "off") + "\"}}";
                } else if (command.equals("get:stats")) {
                    reply = "{\"status\":\"success\",\"body\":{\"counter\":" + blocked(tracker, ads, seenAtEnable) + "}}";
                } else {
                    reply = "{\"status\":\"error\",\"body\":{\"message\":\"unknown command\"}}";
                }
                out.write(reply.getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (Exception ignored) {
        }
    }

    private static int blocked(boolean tracker, boolean ads, int from) throws Exception {
        JsonObject lists = Http.data("sdk.json").getAsJsonObject("shield");
        List<String> hosts = new ArrayList<>();
        if (tracker) for (JsonElement h : lists.getAsJsonArray("TRACKER")) hosts.add(h.getAsString());
        if (ads) for (JsonElement h : lists.getAsJsonArray("AD_BLOCKER")) hosts.add(h.getAsString());
        List<RecordedRequest> requests = LocalServer.start().requests;
        int count = 0;
        synchronized (requests) {
            for (int i = from; i < requests.size(); i++) {
                if (hosts.contains(Http.host(requests.get(i)))) count++;
            }
        }
        return count;
    }
}
