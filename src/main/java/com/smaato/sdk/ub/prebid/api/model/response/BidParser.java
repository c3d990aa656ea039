/*
 * Turns one bid JSON object into a Bid, reading required fields with get calls and optional ones
 * with opt calls.
 */
package com.smaato.sdk.ub.prebid.api.model.response;

import androidx.annotation.NonNull;

import com.smaato.sdk.unifiedbidding.BidRequestModule;
import com.smaato.sdk.ub.util.JsonObjectParser;

import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BidParser implements JsonObjectParser<Bid> {
    @NonNull
    @Override
    public final Bid parse(@NonNull JSONObject bidJsonObject) throws JSONException {
        // optJSONArray returns null when adomain is absent or not an array, and that case maps to
        // an empty list.
        final JSONArray adomainsJson = bidJsonObject.optJSONArray("adomain");
        return new Bid(
                bidJsonObject.getString("id"),
                (float) bidJsonObject.getDouble("price"),
                bidJsonObject.getString("adm"),
                adomainsJson == null ? Collections.emptyList() : BidRequestModule.parseStringList(adomainsJson),
                bidJsonObject.getString("impid"),
                bidJsonObject.optString("bidderName", null),
                bidJsonObject.optString("cid", null),
                bidJsonObject.optString("crid", null),
                bidJsonObject.optString("iurl", null),
                bidJsonObject.optString("nurl", null)
        );
    }
}
