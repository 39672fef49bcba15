// Stand-in for the ad config server, which cannot be reached here: a single-file program on the
// JDK's HttpServer, listening on 127.0.0.1. GET <any path>?action=adscfg&pkg=P&version=V answers
// with the file P.json beside this one; another action or an unknown package gets 404.
// Start: java stubs/adconfig/AdConfigServer.java [port]   (default 8765)

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class AdConfigServer {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        Path folder = Path.of(System.getProperty("jdk.launcher.sourcefile", "stubs/adconfig/x")).toAbsolutePath().getParent();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, folder));
        server.start();
        System.out.println("ad config server on http://127.0.0.1:" + port + "/, files in " + folder);
    }

    private static void answer(HttpExchange exchange, Path folder) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String pkg = query.getOrDefault("pkg", "");
        Path file = folder.resolve(pkg + ".json");
        boolean known = "GET".equals(exchange.getRequestMethod()) && "adscfg".equals(query.get("action"))
                && pkg.matches("[A-Za-z0-9_.]+") && Files.isRegularFile(file);
        byte[] body = known ? Files.readAllBytes(file) : "not found".getBytes(StandardCharsets.UTF_8);
        System.out.println(exchange.getRequestURI() + " -> " + (known ? 200 : 404));
        exchange.getResponseHeaders().set("Content-Type", known ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(known ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
