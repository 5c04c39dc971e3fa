package testsupport;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.robolectric.shadows.ShadowLooper;

/**
 * Serves the files of a folder over HTTP on a free loopback port, as the stand-in promotion and
 * theme servers do (stubs/server), with its own address in place of http://localhost:8080. A
 * missing file answers 404.
 */
public class StubServer {
    /**
     * The stub folder comes from the stubs.dir system property and defaults to "stubs" relative to
     * the working directory. Files are served from its server subfolder.
     */
    public static final File STUBS = new File(System.getProperty("stubs.dir", "stubs"), "server");

    public final HttpServer server;

    public StubServer(final File root) throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back. Backlog 0 keeps the
        // system default.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The request path is placed under root, so /videos/Border2.mp4 maps to
            // root/videos/Border2.mp4.
            File file = new File(root, exchange.getRequestURI().getPath());
            byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
            // The stand-in lists name http://localhost:8080: this server serves those addresses as its own.
            body = new String(body, StandardCharsets.ISO_8859_1).replace("http://localhost:8080", url())
                    .getBytes(StandardCharsets.ISO_8859_1);
            // A length of -1 tells HttpServer there is no body. This covers every 404 and also an
            // empty file, which answers 200.
            exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the main looper until the condition holds (Volley answers on it), for at most 10 s. */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms make the 10 s limit. When time runs out it returns without error, so
        // callers assert the condition themselves.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }
}
