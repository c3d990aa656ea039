/*
 * Stand-in for Smaato's ad server (an outside service): answers an ad request (GET with pub,
 * adspace, format, width and height) with a rich-media ad of that size for the publisher's ad
 * space, or with no ad (204) for an ad space whose id is not a number and for a VIDEO request
 * (VAST comes with the video area). The answer names the ad's format, session, creative and
 * expiry (five minutes on) in its headers.
 */
package srl.midnighttea.pushit.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class SmaatoAdServer {
    private SmaatoAdServer() {
    }

    /**
     * Starts the server on a free port of 127.0.0.1 and returns the URL of its ad endpoint.
     */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oapi/ad", SmaatoAdServer::ad);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/oapi/ad";
    }

    private static void ad(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String parameter : raw == null ? new String[0] : raw.split("&")) {
            int eq = parameter.indexOf('=');
            if (eq > 0) {
                query.put(parameter.substring(0, eq), URLDecoder.decode(parameter.substring(eq + 1), "UTF-8"));
            }
        }
        String publisherId = query.get("pub");
        String adSpaceId = query.get("adspace");
        String format = query.get("format");
        if (publisherId == null || adSpaceId == null || format == null || !query.containsKey("width") || !query.containsKey("height")) {
            answer(exchange, 400, "pub, adspace, format, width and height are needed");
            return;
        }
        if (!adSpaceId.matches("\\d+") || "VIDEO".equals(format)) {
            answer(exchange, 204, "");
            return;
        }
        String markup = SmaatoUbServer.markup("RICH_MEDIA", publisherId, adSpaceId,
                Integer.parseInt(query.get("width")), Integer.parseInt(query.get("height")));
        exchange.getResponseHeaders().set("X-SMT-ADTYPE", "RICH_MEDIA");
        exchange.getResponseHeaders().set("X-SMT-SessionId", UUID.randomUUID().toString());
        exchange.getResponseHeaders().set("X-SMT-CreativeId", "creative-" + adSpaceId);
        exchange.getResponseHeaders().set("X-SMT-Expires", String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000));
        answer(exchange, 200, markup);
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
