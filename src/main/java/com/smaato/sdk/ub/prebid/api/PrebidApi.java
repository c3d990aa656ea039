/*
 * Sends a JSON bid request to the prebid server and reports the outcome through a Callback. The
 * bid request's text is the body of the network request. The listener checks the status, parses
 * the body into a BidResponse, and works out an expiry time from a response header and the current
 * clock. Each instance holds only its collaborators and no state per request, so one instance can
 * serve many calls. The NetworkClient is passed in with each call.
 */
package com.smaato.sdk.ub.prebid.api;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.api.ExpirationTimestampFactory;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.NetworkRequest;
import com.smaato.sdk.core.network.NetworkResponse;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub.prebid.api.model.response.BidResponseParser;
import com.smaato.sdk.ub.util.BidResponse;
import com.smaato.sdk.unifiedbidding.ServerUrls;
import com.smaato.sdk.unifiedbidding.UBError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts bid requests to the prebid server and reads its answers.
 */
public final class PrebidApi {
    /**
     * Response header with the time the bids expire, in milliseconds since the epoch.
     */
    static final String EXPIRES_HEADER = "X-Ub-Expires";

    @NonNull
    private final Logger logger;
    @NonNull
    private final HeaderUtils headerUtils;
    @NonNull
    private final ExpirationTimestampFactory expirationTimestampFactory;
    @NonNull
    private final BidResponseParser bidResponseParser;
    /**
     * The clock is read when the answer arrives, not when the request is sent, so the expiry is
     * measured from the moment of the response.
     */
    @NonNull
    private final CurrentTimeProvider currentTimeProvider;

    public PrebidApi(@NonNull Logger logger, @NonNull HeaderUtils headerUtils,
                     @NonNull ExpirationTimestampFactory expirationTimestampFactory,
                     @NonNull BidResponseParser bidResponseParser, @NonNull CurrentTimeProvider currentTimeProvider) {
        // Null collaborators fail here, when the object is built, instead of later in a listener
        // on a networking thread.
        this.logger = Objects.requireNonNull(logger);
        this.headerUtils = Objects.requireNonNull(headerUtils);
        this.expirationTimestampFactory = Objects.requireNonNull(expirationTimestampFactory);
        this.bidResponseParser = Objects.requireNonNull(bidResponseParser);
        this.currentTimeProvider = Objects.requireNonNull(currentTimeProvider);
    }

    /**
     * The callback hears, on a networking thread, the parsed answer and when its bids expire, or
     * NETWORK_ERROR when the request failed or was refused, or INTERNAL_ERROR when the answer
     * couldn't be read.
     */
    public void requestBids(@NonNull NetworkClient networkClient, @NonNull JSONObject bidRequest,
                            @NonNull Callback callback) {
        // If the JVM system property is set, its value is used as the URL exactly as given.
        // Otherwise the default server URL is used.
        String url = System.getProperty("smaato.prebid.url", ServerUrls.unifiedBiddingUrl);
        networkClient.performNetworkRequest(new NetworkRequest(url, bidRequest.toString()), new NetworkClient.Listener() {
            @Override
            public void onRequestSuccess(@NonNull NetworkResponse response) {
                // Only exactly 200 counts as success: a 204 or any other 2xx also becomes
                // NETWORK_ERROR. WrapperLoader, by contrast, accepts any 2xx.
                if (response.code != 200) {
                    logger.error(LogDomain.UNIFIED_BIDDING, "Prebid request refused: HTTP %d", response.code);
                    callback.onError(UBError.NETWORK_ERROR);
                    return;
                }
                BidResponse bidResponse;
                try {
                    // Building the JSONObject throws JSONException for a malformed body, and that
                    // case reaches the same INTERNAL_ERROR path as a parser failure.
                    bidResponse = bidResponseParser.parseBidResponse(new JSONObject(response.body));
                } catch (JSONException e) {
                    logger.error(LogDomain.UNIFIED_BIDDING, "Invalid prebid response: %s", e.getMessage());
                    callback.onError(UBError.INTERNAL_ERROR);
                    return;
                }
                // The header value is passed on exactly as extracted, so the timestamp factory
                // decides the expiry when the header is absent or malformed.
                callback.onBidResponse(bidResponse, expirationTimestampFactory.createExpirationTimestampFor(
                        headerUtils.extractHeaderValue(response.headers, EXPIRES_HEADER),
                        currentTimeProvider.currentMillisUtc()));
            }

            @Override
            public void onRequestError(@NonNull NetworkClient.Error error) {
                // Every transport error kind becomes the same NETWORK_ERROR, so a caller can't
                // tell the causes apart.
                callback.onError(UBError.NETWORK_ERROR);
            }
        });
    }

    public interface Callback {
        void onBidResponse(@NonNull BidResponse bidResponse, long expiresAt);

        void onError(@NonNull UBError error);
    }
}
