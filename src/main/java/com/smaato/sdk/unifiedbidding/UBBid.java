/*
 * Immutable value pairing a float bid price with a keyword string; the constructor passes the
 * keyword through Objects.requireNonNull before storing it.
 */
package com.smaato.sdk.unifiedbidding;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

public class UBBid {
    public final float bidPrice;
    @NonNull
    public final String mopubPrebidKeyword;

    public UBBid(float price, @NonNull String mopubPrebidKeyword) {
        this.bidPrice = price;
        this.mopubPrebidKeyword = Objects.requireNonNull(mopubPrebidKeyword);
    }
}
