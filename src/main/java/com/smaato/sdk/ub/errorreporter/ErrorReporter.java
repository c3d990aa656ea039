/*
 * Builds a small event map for each failure, serializes it as a JSON body and sends it through the
 * network client to a URL that a system property can override. Prebid failures carry the error
 * name, publisher, ad unit and, when known, the banner size; config failures carry the publisher
 * and the reason text. The outcome of sending is only logged: nothing is retried or returned.
 */
package com.smaato.sdk.ub.errorreporter;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.NetworkRequest;
import com.smaato.sdk.core.network.NetworkResponse;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.unifiedbidding.ServerUrls;
import com.smaato.sdk.unifiedbidding.UBBidRequestError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports unified bidding failures to Smaato's log servers: failed prebids to the event log,
 * failed config fetches to the config log. A report that doesn't get through is only logged.
 */
public final class ErrorReporter {
    @NonNull
    private final Logger logger;
    @NonNull
    private final NetworkClient networkClient;

    public ErrorReporter(@NonNull Logger logger, @NonNull NetworkClient networkClient) {
        this.logger = Objects.requireNonNull(logger);
        this.networkClient = Objects.requireNonNull(networkClient);
    }

    public void reportPrebidError(@NonNull UBBidRequestError error) {
        Map<String, Object> event = new HashMap<>();
        event.put("error", error.error.name());
        event.put("publisherId", error.publisherId);
        event.put("adUnitId", error.adUnitId);
        // The bannerSize key is left out, rather than set to null, when the request had no banner
        // size.
        if (error.bannerSize != null) {
            event.put("bannerSize", error.bannerSize.name());
        }
        send(System.getProperty("smaato.eventlog.url", ServerUrls.eventLogUrl), event);
    }

    public void reportConfigError(@NonNull String publisherId, @NonNull String reason) {
        Map<String, Object> event = new HashMap<>();
        event.put("publisherId", publisherId);
        event.put("error", reason);
        send(System.getProperty("smaato.configlog.url", ServerUrls.configLogUrl), event);
    }

    private void send(@NonNull String url, @NonNull Map<String, Object> event) {
        networkClient.performNetworkRequest(new NetworkRequest(url, new JSONObject(event).toString()),
                new NetworkClient.Listener() {
                    @Override
                    public void onRequestSuccess(@NonNull NetworkResponse response) {
                        // Only codes of 300 and above are logged; any code below passes silently.
                        if (response.code >= 300) {
                            logger.error(LogDomain.UNIFIED_BIDDING, "Error report refused by %s: HTTP %d", url, response.code);
                        }
                    }

                    @Override
                    public void onRequestError(@NonNull NetworkClient.Error error) {
                        // On a network failure the event is dropped after this log line.
                        logger.error(LogDomain.UNIFIED_BIDDING, "Error report to %s not sent: %s", url, error);
                    }
                });
    }
}
