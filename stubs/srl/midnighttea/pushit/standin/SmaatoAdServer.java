/*
 * Stand-in for Smaato's ad server and the servers that its video ads reach (outside services).
 * GET /oapi/ad (pub, adspace, format, width and height) answers an ad for the publisher's ad
 * space: for VIDEO, or for a video ad space (its id ends in 0 to 3) whatever the format, the VAST
 * of a video of that size, behind as many wrappers as the last digit of the ad space id, else a
 * rich-media ad of that size; no ad (204) for an ad space whose id is not a number. The answer names the ad's format, session, creative and expiry (five minutes on) in
 * its headers. GET /vast?id=&duration=&width=&height=&depth= answers a VAST document made from
 * the request: with depth n > 0 a wrapper whose ad tag URI asks for depth n-1, with depth 0 (the
 * default) the inline ad, and with ads=0 a document without ads. /media/ answers a few bytes of
 * the named media file. GET /beacon?... records the beacon or error URL and answers 204. Anything
 * else is 404.
 */
package srl.midnighttea.pushit.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class SmaatoAdServer {
    private static final List<String> BEACONS = Collections.synchronizedList(new ArrayList<>());

    private SmaatoAdServer() {
    }

    /**
     * Starts the server on a free port of 127.0.0.1 and returns the URL of its ad endpoint.
     */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/oapi/ad", exchange -> ad(exchange, base));
        server.createContext("/vast", exchange -> answer(exchange, 200, "application/xml",
                vast(base, StandIns.form(exchange.getRequestURI().getRawQuery()))));
        server.createContext("/media/", exchange -> answer(exchange, 200,
                exchange.getRequestURI().getPath().endsWith(".png") ? "image/png" : "video/mp4", "media"));
        server.createContext("/beacon", exchange -> {
            BEACONS.add(exchange.getRequestURI().getRawQuery());
            answer(exchange, 204, "text/plain", "");
        });
        server.start();
        return base + "/oapi/ad";
    }

    /** The queries of the beacons and error URLs received so far, in order, by every server started. */
    public static List<String> beacons() {
        synchronized (BEACONS) {
            return new ArrayList<>(BEACONS);
        }
    }

    private static void ad(HttpExchange exchange, String base) throws IOException {
        Map<String, String> query = StandIns.form(exchange.getRequestURI().getRawQuery());
        String publisherId = query.get("pub");
        String adSpaceId = query.get("adspace");
        String format = query.get("format");
        if (publisherId == null || adSpaceId == null || format == null || !query.containsKey("width") || !query.containsKey("height")) {
            answer(exchange, 400, "text/plain", "pub, adspace, format, width and height are needed");
            return;
        }
        if (!adSpaceId.matches("\\d+")) {
            answer(exchange, 204, "text/plain", "");
            return;
        }
        String adType = "VIDEO".equals(format) || adSpaceId.charAt(adSpaceId.length() - 1) < '4' ? "VIDEO" : "RICH_MEDIA";
        exchange.getResponseHeaders().set("X-SMT-ADTYPE", adType);
        exchange.getResponseHeaders().set("X-SMT-SessionId", UUID.randomUUID().toString());
        exchange.getResponseHeaders().set("X-SMT-CreativeId", "creative-" + adSpaceId);
        exchange.getResponseHeaders().set("X-SMT-Expires", String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000));
        if ("VIDEO".equals(adType)) {
            Map<String, String> vast = new HashMap<>();
            vast.put("id", adSpaceId);
            vast.put("width", query.get("width"));
            vast.put("height", query.get("height"));
            vast.put("depth", adSpaceId.substring(adSpaceId.length() - 1));
            answer(exchange, 200, "application/xml", vast(base, vast));
        } else {
            answer(exchange, 200, "text/html", SmaatoUbServer.markup(adType, publisherId, adSpaceId,
                    Integer.parseInt(query.get("width")), Integer.parseInt(query.get("height"))));
        }
    }

    private static String vast(String base, Map<String, String> query) {
        String id = query.getOrDefault("id", "ad");
        int depth = Integer.parseInt(query.getOrDefault("depth", "0"));
        String beacon = base + "/beacon?ad=" + id + "&depth=" + depth + "&event=";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<VAST version=\"3.0\">");
        if (!"0".equals(query.get("ads"))) {
            xml.append("<Ad id=\"").append(id).append("\">").append(depth > 0 ? "<Wrapper>" : "<InLine>")
                    .append("<AdSystem>SmaatoAdServer</AdSystem>")
                    .append("<Impression>").append(cdata(beacon + "impression")).append("</Impression>")
                    .append("<Error>").append(cdata(beacon + "error&code=[ERRORCODE]")).append("</Error>");
            if (depth > 0) {
                StringBuilder next = new StringBuilder(base + "/vast?depth=" + (depth - 1));
                for (Map.Entry<String, String> parameter : query.entrySet()) {
                    if (!"depth".equals(parameter.getKey())) {
                        next.append('&').append(parameter.getKey()).append('=').append(parameter.getValue());
                    }
                }
                xml.append("<VASTAdTagURI>").append(cdata(next.toString())).append("</VASTAdTagURI>");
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
        return xml.append("</VAST>").toString();
    }

    private static String cdata(String text) {
        return "<![CDATA[" + text + "]]>";
    }

    private static void answer(HttpExchange exchange, int code, String contentType, String text) throws IOException {
        StandIns.answer(exchange, code, contentType + "; charset=utf-8", text);
    }
}
