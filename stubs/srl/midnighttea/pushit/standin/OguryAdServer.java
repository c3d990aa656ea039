/*
 * Stand-in for the Ogury ad server (outside service): answers a POSTed ad request, JSON
 * {"ad_unit_id", "campaign_id", "app", "extra"}, with {"ads": [{"id", "content",
 * "secondary_content"}]}, an MRAID ad made for that ad unit and app; a campaign asked for adds its
 * page as secondary content. A request without an ad unit gets 400.
 */
package srl.midnighttea.pushit.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;

public final class OguryAdServer {
    private OguryAdServer() {
    }

    /** Starts the server on a free port of 127.0.0.1 and returns the ad endpoint's URL. */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ad", OguryAdServer::answer);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ad";
    }

    private static void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            JSONObject request = new JSONObject(StandIns.read(exchange));
            String adUnit = request.optString("ad_unit_id");
            if (adUnit.isEmpty()) {
                status = 400;
                body = "no ad unit";
            } else {
                String campaign = request.isNull("campaign_id") ? "" : request.optString("campaign_id");
                JSONObject ad = new JSONObject()
                        .put("id", adUnit + "-" + (campaign.isEmpty() ? "any" : campaign))
                        .put("content", "<html><head><script src=\"mraid.js\"></script></head><body>Ad of "
                                + adUnit + " for " + request.optString("app") + "</body></html>")
                        .put("secondary_content", campaign.isEmpty() ? "" : "<html><body>Campaign " + campaign + "</body></html>");
                body = new JSONObject().put("ads", new JSONArray().put(ad)).toString();
            }
        } catch (JSONException e) {
            status = 400;
            body = "not JSON";
        }
        StandIns.answer(exchange, status, null, body);
    }
}
