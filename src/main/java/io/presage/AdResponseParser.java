/*
 * Turns the answer's JSON text into an AdResponse for the given ad unit, keeping the ads in their
 * array order.
 */
package io.presage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the ad server's answer: {"ads": [{"id", "content", "secondary_content"}, ...]}.
 */
final class AdResponseParser {
    private AdResponseParser() {}

    static AdResponse parseAd(String data, String adUnitId) throws JSONException {
        // Text that isn't JSON or has no "ads" array throws JSONException to the caller.
        JSONArray items = new JSONObject(data).getJSONArray("ads");
        List<Ad> ads = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            // A missing id or content throws, while a missing secondary_content becomes "".
            ads.add(new Ad(item.getString("id"), item.getString("content"), item.optString("secondary_content")));
        }
        return new AdResponse(adUnitId, ads);
    }
}
