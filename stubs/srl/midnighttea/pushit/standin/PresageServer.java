/*
 * Stand-in for the Ogury core's upload and error-report endpoints (outside servers): records each
 * request it gets (method, path and body) and answers with the status it is set to, echoing
 * the request's body.
 */
package srl.midnighttea.pushit.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PresageServer {
    public static final class Request {
        public final String method;
        public final String path;
        public final byte[] body;

        Request(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    public volatile int status = 200;
    private final HttpServer server;

    private PresageServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static PresageServer start() throws IOException {
        return new PresageServer();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] bytes = StandIns.body(exchange);
        requests.add(new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), bytes));
        StandIns.answer(exchange, status, null, bytes);
    }
}
