// Stand-in for the clip server behind ApiClient's base URL (JDK only: com.sun.net.httpserver).
// Answers GET and POST on 127.0.0.1 with the files under data/: the VideoApi lists at their paths
// ({"array":[{"Image","Video","Name"}]}) and the placeholder media they name. In a .json file "$BASE"
// becomes this server's own address (http://host:port), so the media URLs work whatever the port.
// A path is also found when the base URL adds folders in front of it (e.g. /app/Video%20Category/).
//   Run, from the project folder:  java stubs/clipserver/ClipServer.java 8080 [dataFolder]
//   In-process (tests):  HttpServer s = ClipServer.start(0); int port = s.getAddress().getPort(); ... s.stop(0);
package clipserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;

public class ClipServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : "stubs/clipserver/data");
        System.out.println("Clip server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    public static HttpServer start(int port) throws IOException {
        return start(port, "stubs/clipserver/data");
    }

    public static HttpServer start(int port, String dataFolder) throws IOException {
        Path root = Paths.get(dataFolder).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                String method = exchange.getRequestMethod();
                Path file = find(root, exchange.getRequestURI().getPath());
                if (!method.equals("GET") && !method.equals("POST")) {
                    send(exchange, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                } else if (file == null) {
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    byte[] body = Files.readAllBytes(file);
                    String name = file.getFileName().toString();
                    if (name.endsWith(".json")) {
                        String host = exchange.getRequestHeaders().getFirst("Host");
                        String base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
                        body = new String(body, StandardCharsets.UTF_8).replace("$BASE", base).getBytes(StandardCharsets.UTF_8);
                    }
                    send(exchange, 200, name.endsWith(".json") ? "application/json; charset=utf-8"
                            : name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", body);
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    // The file at the path, else at the path without its first folders; never outside root.
    private static Path find(Path root, String path) {
        String[] parts = path.split("/");
        for (int i = 0; i < parts.length; i++) {
            Path file = root.resolve(String.join("/", Arrays.copyOfRange(parts, i, parts.length)).replaceFirst("^/+", "")).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                return file;
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }
}
