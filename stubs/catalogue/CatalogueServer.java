// Stand-in for the app's servers (the hosts api.example, api.sticker-host.example and ads-api.example, which are
// not reachable here). A small HTTP server on 127.0.0.1 that answers each GET with the file of the same path under
// stubs/catalogue/data (/DorraTra/getLogos.php is data/DorraTra/getLogos.php): the catalogue JSON the pickers and
// the background chooser parse, and the sticker preview and sticker PNGs. Anything else gets 404.
// start() binds a free port (or the port already named) and points the app at the server through the system
// property "app.server", which app.icons.ApiUrls reads; stop() takes the server down, and start() brings it back
// on the same port.
package catalogue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class CatalogueServer {

    public static final String DATA_DIR = "stubs/catalogue/data";

    private static HttpServer server;

    public static synchronized String start() throws IOException {
        String url = System.getProperty("app.server");
        int port = url == null ? 0 : URI.create(url).getPort();
        HttpServer created;
        try {
            created = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            return url; // already up
        }
        created.createContext("/", new FileHandler(new File(DATA_DIR).getCanonicalFile()));
        created.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "catalogue-server");
            thread.setDaemon(true);
            return thread;
        }));
        created.start();
        server = created;
        url = "http://127.0.0.1:" + created.getAddress().getPort();
        System.setProperty("app.server", url);
        return url;
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static class FileHandler implements HttpHandler {
        private final File root;

        FileHandler(File root) {
            this.root = root;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            boolean found = exchange.getRequestMethod().equals("GET") && file.isFile()
                    && file.getPath().startsWith(root.getPath() + File.separator);
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
            exchange.getResponseHeaders().set("Content-Type",
                    !found ? "text/plain" : file.getName().endsWith(".png") ? "image/png" : "application/json");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
