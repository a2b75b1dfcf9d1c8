// Stand-in for the BIN lookup server: answers GET /{bin} with the row of bins.json (beside this
// file) whose BIN prefix is the longest one that the BIN starts with, or 404 when none matches.
package binserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.Reader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class BinServer {

    /**
     * Starts the server on 127.0.0.1 at port, 0 for a free one: getAddress().getPort() tells which.
     * Run from the project folder, where it reads its data.
     */
    public static HttpServer start(int port) throws IOException {
        JsonObject rows;
        try (Reader data = Files.newBufferedReader(Paths.get("stubs/binserver/binserver/bins.json"))) {
            rows = new JsonParser().parse(data).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String bin = exchange.getRequestURI().getPath().substring(1);
            String best = null;
            if ("GET".equals(exchange.getRequestMethod()))
                for (String prefix : rows.keySet())
                    if (bin.startsWith(prefix) && (best == null || prefix.length() > best.length()))
                        best = prefix;
            byte[] body = best == null ? new byte[0] : rows.get(best).toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(best == null ? 404 : 200, best == null ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
    }
}
