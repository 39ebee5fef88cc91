// Stand-in for the game's stats and purchase server (ServerApi.statUrl, ServerApi.purchaseUrl):
// a small HTTP server on localhost. Run it with the port as its argument.
package com.talbevan.scrollclicker.desktop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * /scrollstat records and prints its query parameters (user data, install referrer). /purchase
 * records and prints its own, and answers header result=0 (paid) only for a token marked paid by
 * markPaid, otherwise result=1.
 */
public class StatsServer {
    private final HttpServer server;
    private final List<Map<String, String>> stats = new CopyOnWriteArrayList<>();
    private final List<Map<String, String>> purchases = new CopyOnWriteArrayList<>();
    private final Set<String> paidTokens = ConcurrentHashMap.newKeySet();

    private StatsServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/scrollstat", exchange -> {
            Map<String, String> params = parameters(exchange);
            stats.add(params);
            System.out.println("scrollstat " + params);
            reply(exchange, null);
        });
        server.createContext("/purchase", exchange -> {
            Map<String, String> params = parameters(exchange);
            purchases.add(params);
            boolean paid = paidTokens.contains(params.get("token"));
            System.out.println("purchase " + params + (paid ? " paid" : " not paid"));
            reply(exchange, paid ? "0" : "1");
        });
        server.start();
    }

    /** Starts a server; port 0 picks a free one (see getPort). */
    public static StatsServer start(int port) throws IOException {
        return new StatsServer(port);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The parameters of every /scrollstat request so far, in arrival order. */
    public List<Map<String, String>> getStats() {
        return stats;
    }

    /** The parameters of every /purchase request so far, in arrival order. */
    public List<Map<String, String>> getPurchases() {
        return purchases;
    }

    public void markPaid(String token) {
        paidTokens.add(token);
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        StatsServer server = start(Integer.parseInt(args[0]));
        System.out.println("StatsServer on http://localhost:" + server.getPort());
    }

    private static Map<String, String> parameters(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, String result) throws IOException {
        if (result != null) {
            exchange.getResponseHeaders().set("result", result);
        }
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }
}
