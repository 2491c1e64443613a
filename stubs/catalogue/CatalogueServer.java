// Stand-in for the app's servers (the hosts api.example, api.sticker-host.example and ads-api.example, which are
// not reachable here). A small HTTP server on 127.0.0.1 that answers each GET with the file of the same path under
// stubs/catalogue/data (/DorraTra/getLogos.php is data/DorraTra/getLogos.php): the catalogue JSON the pickers and
// the background chooser parse, the sticker preview and sticker PNGs, and the house ads under ads/ (app lists, images).
// A POST (the house ads' click count) is answered the same way and recorded in POSTS. In the JSON, {server} stands
// for the server's own address, as a real server names its image URLs. Anything else gets 404.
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

public class CatalogueServer {

    public static final String DATA_DIR = "stubs/catalogue/data";

    // Each POST received: its path, a space, and its body.
    public static final List<String> POSTS = Collections.synchronizedList(new ArrayList<>());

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
        String own = "http://127.0.0.1:" + created.getAddress().getPort();
        created.createContext("/", new FileHandler(new File(DATA_DIR).getCanonicalFile(), own));
        created.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "catalogue-server");
            thread.setDaemon(true);
            return thread;
        }));
        created.start();
        server = created;
        url = own;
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
        private final String own;

        FileHandler(File root, String own) {
            this.root = root;
            this.own = own;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            String method = exchange.getRequestMethod();
            if (method.equals("POST")) {
                POSTS.add(exchange.getRequestURI().getPath() + " "
                        + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            boolean found = (method.equals("GET") || method.equals("POST")) && file.isFile()
                    && file.getPath().startsWith(root.getPath() + File.separator);
            byte[] body = found ? Files.readAllBytes(file.toPath()) : "Not found".getBytes();
            boolean json = file.getName().endsWith(".php");
            if (found && json) {
                body = new String(body, StandardCharsets.UTF_8).replace("{server}", own).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type",
                    !found ? "text/plain" : json ? "application/json"
                            : file.getName().endsWith(".png") ? "image/png" : "image/jpeg");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
