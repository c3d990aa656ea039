/*
 * Stand-in for Smaato's unified bidding servers (outside services): the prebid server
 * (POST /oapi/unifiedbidding), the config server (GET /config?publisherId=...) and the config
 * and event log servers (POST /configlog, /eventlog). Answers from what each request asks.
 */
package srl.midnighttea.pushit.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Locale;

public final class SmaatoUbServer {
    private SmaatoUbServer() {
    }

    /**
     * Starts the server on a free port of 127.0.0.1 and returns its base URL.
     */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/oapi/unifiedbidding", SmaatoUbServer::prebid);
        server.createContext("/config", SmaatoUbServer::config);
        server.createContext("/configlog", SmaatoUbServer::log);
        server.createContext("/eventlog", SmaatoUbServer::log);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * One bid for each impression that asks for a format: priced from its size (a full screen of
     * 320x480 for interstitials) at 1 USD CPM per 16000 pixels, with markup of its first format.
     * An impression that asks for no format gets no bid.
     */
    private static void prebid(HttpExchange exchange) throws IOException {
        try {
            JSONObject request = new JSONObject(StandIns.read(exchange));
            String publisherId = request.getJSONObject("app").getJSONObject("publisher").getString("id");
            JSONArray bids = new JSONArray();
            JSONArray imps = request.getJSONArray("imp");
            for (int i = 0; i < imps.length(); i++) {
                JSONObject imp = imps.getJSONObject(i);
                JSONArray formats = imp.getJSONArray("formats");
                if (formats.length() == 0) {
                    continue;
                }
                JSONObject banner = imp.optJSONObject("banner");
                int width = banner == null ? 320 : banner.getInt("w");
                int height = banner == null ? 480 : banner.getInt("h");
                String adUnitId = imp.getString("tagid");
                bids.put(new JSONObject()
                        .put("id", "bid-" + imp.getString("id"))
                        .put("impid", imp.getString("id"))
                        .put("price", Math.round(width * height / 160.0) / 100.0)
                        .put("adm", markup(formats.getString(0), publisherId, adUnitId, width, height))
                        .put("crid", "creative-" + adUnitId));
            }
            JSONArray seatBids = new JSONArray();
            if (bids.length() > 0) {
                seatBids.put(new JSONObject().put("seat", "smaato").put("bid", bids));
            }
            answer(exchange, 200, new JSONObject()
                    .put("id", request.getString("id"))
                    .put("bidid", "response-" + request.getString("id"))
                    .put("cur", "USD")
                    .put("seatbid", seatBids)
                    .toString());
        } catch (JSONException e) {
            answer(exchange, 400, e.getMessage());
        }
    }

    static String markup(String format, String publisherId, String adUnitId, int width, int height) {
        String title = "Ad " + adUnitId + " of publisher " + publisherId;
        if ("VIDEO".equals(format)) {
            return "<VAST version=\"3.0\"><Ad id=\"" + adUnitId + "\"><InLine><AdTitle>" + title
                    + "</AdTitle></InLine></Ad></VAST>";
        }
        return String.format(Locale.US, "<div style=\"width:%dpx;height:%dpx\">%s (%s)</div>",
                width, height, title, format);
    }

    private static void config(HttpExchange exchange) throws IOException {
        String publisherId = StandIns.form(exchange.getRequestURI().getRawQuery()).get("publisherId");
        if (publisherId == null || publisherId.isEmpty()) {
            answer(exchange, 400, "publisherId missing");
            return;
        }
        try {
            answer(exchange, 200, new JSONObject()
                    .put("publisherId", publisherId)
                    .put("priceGranularity", 0.05)
                    .toString());
        } catch (JSONException e) {
            answer(exchange, 500, e.getMessage());
        }
    }

    // A report is taken when it is a JSON object that names the publisher.
    private static void log(HttpExchange exchange) throws IOException {
        try {
            new JSONObject(StandIns.read(exchange)).getString("publisherId");
            answer(exchange, 204, "");
        } catch (JSONException e) {
            answer(exchange, 400, e.getMessage());
        }
    }

    private static void answer(HttpExchange exchange, int code, String text) throws IOException {
        StandIns.answer(exchange, code, "application/json", text);
    }
}
