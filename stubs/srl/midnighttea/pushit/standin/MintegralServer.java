/*
 * Stand-in for the Mintegral servers that the app-wall entry reaches (outside code: the SDK maker's
 * servers): settings, entry preload, entry image and the show and click reports. Answers from what
 * each request asks and keeps the requests it got, in order.
 */
package srl.midnighttea.pushit.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class MintegralServer {
    public final String url;
    /** Path and query of each request, in the order they came. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    private MintegralServer(HttpServer server) {
        this.server = server;
        this.url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public static MintegralServer start() throws IOException {
        System.setProperty("java.awt.headless", "true");
        MintegralServer standIn = new MintegralServer(HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0));
        standIn.server.createContext("/", standIn::answer);
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(path + "?" + query);
        Map<String, String> params = StandIns.form(query);
        String unitId = params.get("unit_id");
        byte[] body;
        String type = "application/json";
        switch (path) {
            case "/setting":
                body = json("{\"app_id\":\"" + params.get("app_id") + "\",\"wall_entry_type\":1}");
                break;
            case "/entry":
                // The unit's image, and a "new" tip that shows again an hour after a click.
                body = json("{\"image\":\"" + url + "/image?unit_id=" + unitId + "\",\"rp\":true,\"rpt\":3600}");
                break;
            case "/image":
                // A 64x64 square in a colour of the unit's own.
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                Graphics graphics = image.getGraphics();
                graphics.setColor(new Color(String.valueOf(unitId).hashCode() & 0xFFFFFF));
                graphics.fillRect(0, 0, 64, 64);
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(image, "png", png);
                body = png.toByteArray();
                type = "image/png";
                break;
            case "/report":
                body = json("{\"key\":\"" + params.get("key") + "\",\"status\":\"ok\"}");
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        StandIns.answer(exchange, 200, type, body);
    }

    private static byte[] json(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
