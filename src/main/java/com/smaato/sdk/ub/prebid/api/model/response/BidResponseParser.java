/*
 * Converts a top-level bid response JSON object into a BidResponse, handing each seatbid entry to
 * the injected SeatBidParser, which in turn uses a BidParser for each bid.
 */
package com.smaato.sdk.ub.prebid.api.model.response;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.unifiedbidding.BidRequestModule;
import com.smaato.sdk.ub.util.BidResponse;
import com.smaato.sdk.ub.util.JsonObjectParser;

import org.json.JSONException;
import org.json.JSONObject;

public class BidResponseParser implements JsonObjectParser<BidResponse> {

    @NonNull
    private final SeatBidParser seatBidParser;

    @NonNull
    @Override
    public final BidResponse parse(@NonNull JSONObject jsonObject) throws JSONException {
        return parseBidResponse(jsonObject);
    }

    public BidResponseParser( @NonNull SeatBidParser seatBidParser) {
        this.seatBidParser = Objects.requireNonNull(seatBidParser);
    }

    @NonNull
    public final BidResponse parseBidResponse(@NonNull JSONObject jsonObject) throws JSONException {
        // id, seatbid, cur and bidid are read with get calls, so a response missing any of them
        // makes parse throw JSONException. Only nbr falls back to null when absent.
        return new BidResponse(
                jsonObject.getString("id"),
                BidRequestModule.parseList(jsonObject.getJSONArray("seatbid"), seatBidParser),
                jsonObject.getString("cur"),
                jsonObject.getString("bidid"),
                jsonObject.optString("nbr", null)
        );
    }
}
