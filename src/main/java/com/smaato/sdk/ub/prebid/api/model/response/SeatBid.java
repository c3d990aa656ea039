package com.smaato.sdk.ub.prebid.api.model.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;

import java.util.List;

/**
 * Groups the bids made for one seat; the list is required, while the seat name is optional.
 */
public final class SeatBid {

    /**
     * Array of bid objects; each bid object relates to an impression object in the bid request, and the imp.id value must match bid.impid
     */
    @NonNull
    public final List<Bid> bids;
    /**
     * an identifier for the bidder on whose behalf this bid is made
     */
    @Nullable
    private String seat;

    public SeatBid(@NonNull List<Bid> bids, @Nullable String seat) {
        // Only the bid list is checked; the seat may be null.
        this.bids = Objects.requireNonNull(bids);
        this.seat = seat;
    }
}
