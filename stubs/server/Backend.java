// Stand-in for the maker's backend: serves the agreement texts (the app's res/raw files) and prints
// every log the app posts. Run from the project root: java stubs/server/Backend.java [port]
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class Backend {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8686;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (String text : new String[] {"yhxy", "yszc"}) {
            server.createContext("/" + text, exchange ->
                    answer(exchange, 200, Files.readAllBytes(Path.of("src/main/res/raw", text + ".txt"))));
        }
        server.createContext("/log/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("LOG " + exchange.getRequestURI().getPath() + " "
                    + URLDecoder.decode(body, StandardCharsets.UTF_8));
            answer(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        System.out.println("backend on http://127.0.0.1:" + port + "/");
    }

    private static void answer(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
