// Stand-in for the promoted-apps panel, a server of the app's maker that is not rebuilt here.
// A small local HTTP server: with the JVM's http.proxyHost/http.proxyPort pointed at it, it
// answers any host's /Adminpanel/CategoryJson.php with the file CategoryJson.json of its folder
// (a JSON array of {"name","image","url","sloatid"}) and /Adminpanel/image/NAME with image/NAME.
package adpanel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public final class AdPanelServer {

    /** The panel's own entries and images. */
    public static final File FOLDER = new File("stubs/adpanel");

    private AdPanelServer() {
    }

    /** Serves folder on a free loopback port and points the JVM's HTTP proxy at it. */
    public static HttpServer start(File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/Adminpanel/CategoryJson.php",
                exchange -> send(exchange, new File(folder, "CategoryJson.json")));
        server.createContext("/Adminpanel/image/",
                exchange -> send(exchange, new File(folder, "image/" + new File(exchange.getRequestURI().getPath()).getName())));
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    private static void send(HttpExchange exchange, File file) throws IOException {
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
