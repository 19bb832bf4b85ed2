// Stand-in for the app's data server, which can't be had here: a small HTTP server on a loopback
// port. GET /psindex.php?tag=getData serves the more-apps listing in data/psindex.json, and
// GET /ApplicationIcon/<image> the icon files in data/ApplicationIcon/. Anything else is a 404.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class StubDataServer implements HttpHandler {

    private final File dataDir;
    private final HttpServer server;

    /** Starts serving dataDir on a free loopback port. */
    public StubDataServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** The address the app's data endpoint and icon base are set under. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = null;
        if (path.equals("/psindex.php") && "tag=getData".equals(exchange.getRequestURI().getQuery())) {
            file = new File(dataDir, "psindex.json");
        } else if (path.startsWith("/ApplicationIcon/")) {
            file = new File(dataDir, path.substring(1));
        }
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
