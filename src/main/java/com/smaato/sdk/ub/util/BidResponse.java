package com.smaato.sdk.ub.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.ub.prebid.api.model.response.SeatBid;

import java.util.List;

/**
 * The prebid server's answer: the bids of each seat; no seat bids means no bid.
 */
public final class BidResponse {
    /**
     * ID of the bid request to which this is a response
     */
    @NonNull
    private final String id;
    /**
     * Only findHighestBid reads this. An empty list, or seats with no bids, mean no bid.
     */
    @NonNull
    public final List<SeatBid> seatBids;
    @NonNull
    private final String currency;
    /**
     * Bidder generated response ID to assist with logging and tracking
     */
    @NonNull
    private final String bidId;
    /**
     * Reason for not bidding
     */
    @Nullable
    public final String noBidReason;

    /**
     * Only noBidReason may be null. Every other argument is required.
     */
    public BidResponse(@NonNull String id, @NonNull List<SeatBid> seatBids, @NonNull String currency,
                       @NonNull String bidId, @Nullable String noBidReason) {
        this.id = Objects.requireNonNull(id);
        this.seatBids = Lists.toImmutableList(Objects.requireNonNull(seatBids));
        this.currency = Objects.requireNonNull(currency);
        this.bidId = Objects.requireNonNull(bidId);
        this.noBidReason = noBidReason;
    }
}
