/*
 * Holds a single parsed bid from a bid response, and also hosts the dependency-injection wiring
 * for the prebid response pipeline. createRegistry returns a registry whose setup runs
 * installFactories, which registers four factories: PrebidApi, BidResponseParser, SeatBidParser
 * and BidParser. Resolution chains through the container: PrebidApi asks it for a
 * BidResponseParser, which asks it for a SeatBidParser, so these must be registered in the same
 * container. Bid instances themselves are built by BidParser, which fills the constructor from the
 * fields of one bid JSON object.
 */
package com.smaato.sdk.ub.prebid.api.model.response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.api.ExpirationTimestampFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.ub.prebid.api.PrebidApi;

import java.util.List;

public class Bid {

    /**
     * ID for the bid object chosen by the bidder for tracking and debugging
     */
    @NonNull
    private String bidId;
    /**
     * Bid price expressed as CPM
     */
    public final float price;
    /**
     * Ad markup for displaying the bid
     */
    @NonNull
    public final String adMarkup;
    /**
     * An array of strings indicating the top-level domains of the advertiser. For example: “company.com”
     */
    @NonNull
    private List<String> advertiserDomains;
    /**
     * ID of the impression object to which this bid applies.
     */
    @NonNull
    private String impressionId;
    /**
     * A display name for the bidder
     */
    @Nullable
    private String bidderName;
    /**
     * Campaign ID or similar that appears within the ad markup.
     */
    @Nullable
    private String campaignId;
    /**
     * ID of the creative object.
     */
    @Nullable
    private String creativeId;
    /**
     * Optional third party impression tracker.
     */
    @Nullable
    private String impressionUrl;
    /**
     * Optional third party tracker indicating the bid was active
     */
    @Nullable
    private String winNoticeUrl;

    /**
     * bidId, adMarkup, advertiserDomains and impressionId each go through Objects.requireNonNull,
     * while the bidder name, campaign, creative and both tracker URLs may be null. The price is
     * stored as given, with no range check.
     */
    public Bid(String bidId, float price, String adMarkup, List<String> advertiserDomains,
               String impressionId, String bidderName, String campaignId,
               String creativeId, String impressionUrl, String winNoticeUrl) {
        this.bidId = Objects.requireNonNull(bidId);
        this.price = price;
        this.adMarkup = Objects.requireNonNull(adMarkup);
        // The null check runs before the list conversion, which is why BidParser passes an empty
        // list, not null, when the JSON has no domain array.
        this.advertiserDomains = Lists.toImmutableList(Objects.requireNonNull(advertiserDomains));
        this.impressionId = Objects.requireNonNull(impressionId);
        this.bidderName = bidderName;
        this.campaignId = campaignId;
        this.creativeId = creativeId;
        this.impressionUrl = impressionUrl;
        this.winNoticeUrl = winNoticeUrl;
    }

    // DI factories
    public static PrebidApi providePrebidApi(DiConstructor diConstructor){
        return createPrebidApi(diConstructor);
    }
    public static BidResponseParser provideBidResponseParser(DiConstructor diConstructor){
        return createBidResponseParser(diConstructor);
    }

    public static void installFactories(DiRegistry diRegistry){
        registerFactories(diRegistry);
    }

    public static SeatBidParser provideSeatBidParser(DiConstructor diConstructor){
        return createSeatBidParser(diConstructor);
    }
    public static BidParser provideBidParser(DiConstructor diConstructor){
        return createBidParser(diConstructor);
    }

    @NonNull
    public static DiRegistry createRegistry(){
        // installFactories is the setup step for the registry, so a container built from it can
        // resolve PrebidApi and each of the three parsers.
        return DiRegistry.of(Bid::installFactories);
    }
    private  static void registerFactories(DiRegistry diRegistry ){
        diRegistry.registerFactory(PrebidApi.class, Bid::providePrebidApi );
        diRegistry.registerFactory(BidResponseParser.class, Bid::provideBidResponseParser );
        diRegistry.registerFactory(SeatBidParser.class, Bid::provideSeatBidParser);
        diRegistry.registerFactory(BidParser.class, Bid::provideBidParser );
    }
    @NonNull
    private static PrebidApi createPrebidApi(DiConstructor diConstructor){
        // The BidResponseParser lookup runs the factory registered for it, which in turn resolves
        // a SeatBidParser from the same container; the logger, header utilities, expiration
        // factory and time provider must come from other registrations.
        return new PrebidApi(
                                DiLogLayer.getLoggerFrom(diConstructor),
                                diConstructor.get(HeaderUtils.class),
                                diConstructor.get(ExpirationTimestampFactory.class),
                                diConstructor.get(BidResponseParser.class),
                                diConstructor.get(CurrentTimeProvider.class) );
    }
    @NonNull
    private static BidResponseParser createBidResponseParser(DiConstructor diConstructor){
        return new BidResponseParser(
                                diConstructor.get(SeatBidParser.class) );
    }
    @NonNull
    private static SeatBidParser createSeatBidParser(DiConstructor diConstructor){
        // The SeatBidParser made here gets a BidParser created with new, not one resolved from the
        // container.
        return new SeatBidParser(new BidParser());
    }
    @NonNull
    private static BidParser createBidParser(DiConstructor diConstructor){
        return new BidParser();
    }

}
