/*
 * Turns one seatbid JSON object into a SeatBid, handing each element of its bid array to the
 * supplied BidParser.
 */
package com.smaato.sdk.ub.prebid.api.model.response;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.unifiedbidding.BidRequestModule;
import com.smaato.sdk.ub.util.JsonObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SeatBidParser implements JsonObjectParser<SeatBid> {
    @NonNull
    private final BidParser bidParser;

    public SeatBidParser(@NonNull BidParser bidParser) {
        this.bidParser = Objects.requireNonNull(bidParser);
    }

    @NonNull
    @Override
    public final SeatBid parse(@NonNull JSONObject jsonObject) throws JSONException {
        // A missing bid array makes getJSONArray throw JSONException, while a missing seat leaves
        // it null.
        return new SeatBid(
                BidRequestModule.parseList(jsonObject.getJSONArray("bid"), bidParser),
                jsonObject.optString("seat", null)
        );
    }

}
