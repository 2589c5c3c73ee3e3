/*
 * Stand-in for the servers the app and its SDK talk to (the SDK's API and storage, the inventory API, the
 * app's backend, the sign-in server, assets config, domain fronting, the proxy API): one local HTTPS + HTTP
 * server (OkHttp's MockWebServer) on a loopback address of this machine, answering from its own small data
 * through the handlers named in HANDLERS. The setting that points the code's addresses at it is the JVM's
 * host table (-Djdk.net.hosts.file, written here) plus a trust store holding this server's own CA.
 */
package stubhost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class LocalServer {

    /** A part of the server: answers the requests it knows, or null. */
    public interface Handler {
        MockResponse handle(RecordedRequest request) throws Exception;
    }

    /** The host names the code and HostSettings name; all of them resolve to this server. */
    public static final String[] HOSTS = {
            "api.example", "api.sdk-backend.example", "assets.storage.example", "storage.example",
            "primary.example", "secondary.example", "app.vendor.example", "stage-app.vendor.example",
            "testing-first-app.vendor.example", "testing-second-app.vendor.example", "login.vendor.example",
            "auth-dev.vendor.example", "account.provider.example", "www.provider.example",
            "proxy-api.example", HostSettings.GATEWAY_HOST, HostSettings.ASSETS_HOST, "localhost"};

    /** Handler classes, asked in this order. */
    private static final String[] HANDLERS = {"stubhost.InventoryApi", "stubhost.SignInServer", "stubhost.BackendApi", "stubhost.AssetsApi", "stubhost.SdkApi"};

    private static LocalServer instance;

    public final InetAddress address;
    private final List<Handler> handlers = new ArrayList<>();
    public final List<RecordedRequest> requests = java.util.Collections.synchronizedList(new ArrayList<>());

    private LocalServer(InetAddress address) {
        this.address = address;
    }

    /** Starts the server once per JVM (later calls return it). */
    public static synchronized LocalServer start() throws Exception {
        if (instance != null) return instance;
        HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).commonName("local stand-in CA").build();
        HeldCertificate.Builder leaf = new HeldCertificate.Builder().signedBy(ca).commonName("local stand-in");
        for (String host : HOSTS) leaf.addSubjectAlternativeName(host);
        HeldCertificate serverCertificate = leaf.build();
        HandshakeCertificates serverTls = new HandshakeCertificates.Builder().heldCertificate(serverCertificate, ca.certificate()).build();
        trust(ca);

        Random random = new Random();
        IOException last = null;
        for (int attempt = 0; attempt < 50; attempt++) {
            InetAddress address = attempt == 0 ? InetAddress.getByAddress(new byte[]{127, 0, 0, 1})
                    : InetAddress.getByAddress(new byte[]{127, (byte) (1 + random.nextInt(250)), (byte) random.nextInt(250), (byte) (1 + random.nextInt(250))});
            LocalServer server = new LocalServer(address);
            MockWebServer https = new MockWebServer();
            MockWebServer http = new MockWebServer();
            try {
                https.useHttps(serverTls.sslSocketFactory(), false);
                https.setDispatcher(server.dispatcher());
                http.setDispatcher(server.dispatcher());
                https.start(address, 443);
                http.start(address, 80);
            } catch (IOException e) {
                last = e;
                try { https.shutdown(); } catch (IOException ignored) { }
                try { http.shutdown(); } catch (IOException ignored) { }
                continue;
            }
            server.writeHostsFile();
            for (String name : HANDLERS) {
                server.handlers.add((Handler) Class.forName(name).getDeclaredConstructor().newInstance());
            }
            instance = server;
            return server;
        }
        throw last;
    }

    private Dispatcher dispatcher() {
        return new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                try {
                    for (Handler handler : handlers) {
                        MockResponse response = handler.handle(request);
                        if (response != null) return response;
                    }
                    return new MockResponse().setResponseCode(404).setBody("{\"message\":\"not found\"}");
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500).setBody("{\"message\":\"" + e + "\"}");
                }
            }
        };
    }

    /** Points every host name at this server in the JVM's host table (read on each lookup). */
    private void writeHostsFile() throws IOException {
        String path = System.getProperty("jdk.net.hosts.file");
        if (path == null) throw new IllegalStateException("start the JVM with -Djdk.net.hosts.file=<file>");
        StringBuilder table = new StringBuilder();
        for (String host : HOSTS) table.append(address.getHostAddress()).append(' ').append(host).append('\n');
        Files.write(new File(path).toPath(), table.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Makes this JVM's TLS clients trust the server's CA (only it: no outside host is reachable anyway). */
    private static void trust(HeldCertificate ca) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setCertificateEntry("local-ca", ca.certificate());
        File file = File.createTempFile("local-ca", ".p12");
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            store.store(out, "local".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", "local");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HandshakeCertificates client = new HandshakeCertificates.Builder().addTrustedCertificate(ca.certificate()).build();
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new javax.net.ssl.TrustManager[]{client.trustManager()}, null);
        SSLContext.setDefault(context);
        HttpsURLConnection.setDefaultSSLSocketFactory(context.getSocketFactory());
    }

    /** The server's base address for a host name, e.g. url("api.example", "/x") = https://api.example/x. */
    public static String url(String host, String path) {
        return "https://" + host + path;
    }
}
