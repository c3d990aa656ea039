/*
 * Stand-in for the Clever report endpoint (outside code: the report maker's server). Decodes the
 * one form parameter "p" (URL-safe Base64 of the request's form text) and the "clever" report in it
 * (Base64 of its JSON), and answers the decoded request; a body it can't decode gets 400.
 */
package srl.midnighttea.pushit.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

public final class CleverServer {
    private CleverServer() {
    }

    /** Starts the endpoint and returns its URL. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clever", CleverServer::answer);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/clever";
    }

    private static void answer(HttpExchange exchange) throws IOException {
        int code = 200;
        byte[] body;
        try {
            String payload = StandIns.form(StandIns.read(exchange)).get("p");
            StringBuilder decoded = new StringBuilder();
            for (Map.Entry<String, String> param : StandIns.form(text(Base64.getUrlDecoder().decode(payload))).entrySet()) {
                String value = param.getKey().equals("clever") ? text(Base64.getDecoder().decode(param.getValue())) : param.getValue();
                decoded.append(decoded.length() > 0 ? "&" : "").append(param.getKey()).append('=').append(value);
            }
            body = decoded.toString().getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            code = 400;
            body = ("cannot decode: " + e).getBytes(StandardCharsets.UTF_8);
        }
        StandIns.answer(exchange, code, null, body);
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
