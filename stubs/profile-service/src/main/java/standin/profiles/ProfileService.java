// Stand-in: Mojang's profile service (name to UUID, and UUID to name), answering from an accounts file on localhost.
package standin.profiles;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Answers GET /users/profiles/minecraft/<name> (any case) and GET /session/minecraft/profile/<uuid
 * without dashes> with {"id": "<32 hex digits>", "name": "<name>"}, or 204 No Content when the
 * account is unknown. The accounts file holds one account a line: "Name: <uuid>".
 */
public class ProfileService {

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.out.println("Usage: java -jar profile-service.jar <accounts.yml> <port>");
            return;
        }
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        InetSocketAddress address = server.getAddress();
        System.out.println("Listening on http://" + address.getAddress().getHostAddress() + ":" + address.getPort());
    }

    public static HttpServer start(File accounts, int port) throws IOException {
        final Map<String, String> ids = new HashMap<String, String>();
        final Map<String, String> names = new HashMap<String, String>();
        for (String line : Files.readAllLines(accounts.toPath(), StandardCharsets.UTF_8)) {
            int colon = line.indexOf(':');
            if (colon < 0 || line.trim().startsWith("#")) {
                continue;
            }
            String name = line.substring(0, colon).trim();
            String id = line.substring(colon + 1).trim().replace("-", "").toLowerCase();
            ids.put(name.toLowerCase(), id);
            names.put(id, name);
        }
        // Binds to the loopback address and speaks plain HTTP, whereas Mojang's profile services
        // are public HTTPS hosts.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/users/profiles/minecraft/", exchange -> {
            String id = ids.get(last(exchange).toLowerCase());
            answer(exchange, id, id == null ? null : names.get(id));
        });
        server.createContext("/session/minecraft/profile/", exchange -> {
            String id = last(exchange).replace("-", "").toLowerCase();
            answer(exchange, id, names.get(id));
        });
        server.start();
        return server;
    }

    private static String last(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static void answer(HttpExchange exchange, String id, String name) throws IOException {
        if (name == null) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            // The body holds only id and name; Mojang's session server also returns a properties
            // list, such as skin textures, for a UUID lookup.
            byte[] body = ("{\"id\":\"" + id + "\",\"name\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
        }
        exchange.close();
    }
}
