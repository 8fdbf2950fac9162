/*
 * Stand-in for the report and Graph API servers, on a free loopback port: it records every request
 * as "METHOD /path body" and answers 200 with {"success":true,"received":<bytes received>}.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StandInServer {

    public final List<String> received = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            final byte[] body = exchange.getRequestBody().readAllBytes();
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " " + new String(body, StandardCharsets.UTF_8));
            final byte[] answer = ("{\"success\":true,\"received\":" + body.length + "}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream output = exchange.getResponseBody()) {
                output.write(answer);
            }
        });
        server.start();
    }

    public static StandInServer start() throws IOException {
        return new StandInServer();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
