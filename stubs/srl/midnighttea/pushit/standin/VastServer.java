/*
 * Stand-in for the servers that a VAST video ad reaches (outside services): the ad server that
 * answers VAST, inline or wrapper, and the tracking server that its beacon and error URLs point
 * to. GET /vast?id=&duration=&width=&height=&depth= answers a document made from the request: with
 * depth n > 0 a wrapper whose ad tag URI asks for depth n-1, with depth 0 (the default) the inline
 * ad, and with ads=0 a document without ads. GET /beacon?event=... records the beacon and answers
 * 204. Anything else is 404.
 */
package srl.midnighttea.pushit.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class VastServer {
    private static final List<String> BEACONS = Collections.synchronizedList(new ArrayList<>());

    private VastServer() {
    }

    /** Starts the server on a free port of 127.0.0.1 and returns its base URL. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/vast", exchange -> vast(exchange, base));
        server.createContext("/beacon", exchange -> {
            BEACONS.add(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        server.start();
        return base;
    }

    /** The queries of the beacons received so far, in order, by every server started. */
    public static List<String> beacons() {
        synchronized (BEACONS) {
            return new ArrayList<>(BEACONS);
        }
    }

    private static void vast(HttpExchange exchange, String base) throws IOException {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String id = query.getOrDefault("id", "ad");
        int depth = Integer.parseInt(query.getOrDefault("depth", "0"));
        String beacon = base + "/beacon?ad=" + id + "&depth=" + depth + "&event=";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\">");
        if (!"0".equals(query.get("ads"))) {
            xml.append("<Ad id=\"").append(id).append("\">").append(depth > 0 ? "<Wrapper>" : "<InLine>")
                    .append("<AdSystem>VastServer</AdSystem>")
                    .append("<Impression>").append(cdata(beacon + "impression")).append("</Impression>")
                    .append("<Error>").append(cdata(beacon + "error&code=[ERRORCODE]")).append("</Error>");
            if (depth > 0) {
                String next = exchange.getRequestURI().getRawQuery().replace("depth=" + depth, "depth=" + (depth - 1));
                xml.append("<VASTAdTagURI>").append(cdata(base + "/vast?" + next)).append("</VASTAdTagURI>");
            } else {
                xml.append("<AdTitle>").append(id).append("</AdTitle>");
            }
            xml.append("<Creatives><Creative><Linear>");
            if (depth == 0) {
                int duration = Integer.parseInt(query.getOrDefault("duration", "30"));
                xml.append(String.format("<Duration>00:%02d:%02d.000</Duration>", duration / 60, duration % 60));
            }
            xml.append("<TrackingEvents>");
            for (String event : new String[] {"start", "firstQuartile", "midpoint", "thirdQuartile", "complete", "pause", "mute", "skip"}) {
                xml.append("<Tracking event=\"").append(event).append("\">").append(cdata(beacon + event)).append("</Tracking>");
            }
            xml.append("<Tracking event=\"progress\" offset=\"00:00:05\">").append(cdata(beacon + "progress&at=[CONTENTPLAYHEAD]")).append("</Tracking>")
                    .append("</TrackingEvents><VideoClicks>")
                    .append(depth > 0 ? "" : "<ClickThrough>" + cdata(base + "/click?ad=" + id) + "</ClickThrough>")
                    .append("<ClickTracking>").append(cdata(beacon + "click")).append("</ClickTracking></VideoClicks>");
            if (depth == 0) {
                xml.append("<MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"")
                        .append(query.getOrDefault("width", "640")).append("\" height=\"").append(query.getOrDefault("height", "360"))
                        .append("\">").append(base).append("/media/").append(id).append(".mp4</MediaFile></MediaFiles>");
            }
            xml.append("</Linear></Creative>");
            if (depth == 0) {
                xml.append("<Creative><CompanionAds><Companion width=\"300\" height=\"250\">")
                        .append("<StaticResource creativeType=\"image/png\">").append(base).append("/media/").append(id).append(".png</StaticResource>")
                        .append("<TrackingEvents><Tracking event=\"creativeView\">").append(cdata(beacon + "companionView")).append("</Tracking></TrackingEvents>")
                        .append("<CompanionClickThrough>").append(base).append("/click?ad=").append(id).append("</CompanionClickThrough>")
                        .append("</Companion></CompanionAds></Creative>");
            }
            xml.append("</Creatives>").append(depth > 0 ? "</Wrapper>" : "</InLine>").append("</Ad>");
        }
        byte[] body = xml.append("</VAST>").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String cdata(String text) {
        return "<![CDATA[" + text + "]]>";
    }

    private static Map<String, String> query(String rawQuery) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(keyValue[0], URLDecoder.decode(keyValue.length > 1 ? keyValue[1] : "", "UTF-8"));
            }
        }
        return params;
    }
}
