/*
 * Fetches a publisher's price granularity on each initialize call and keeps it in a volatile field
 * that getPriceGranularity reads; until a fetch succeeds the 0.1 default stands. The request URL
 * is the config server, or the smaato.config.url system property when set, with publisherId
 * appended as a query parameter. A non-200 status, a body without a numeric priceGranularity, or a
 * network error each go to onFailure, which logs, reports through ErrorReporter and leaves the
 * current value untouched.
 */
package com.smaato.sdk.ub.config;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.NetworkRequest;
import com.smaato.sdk.core.network.NetworkResponse;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub.errorreporter.ErrorReporter;
import com.smaato.sdk.unifiedbidding.ServerUrls;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The publisher's unified bidding config, fetched from Smaato's config server: the price
 * granularity that bid prices are rounded down to in the prebid keyword. Until the config has
 * arrived, or when it can't be had, the default holds.
 */
public final class UbConfig {
    static final float DEFAULT_PRICE_GRANULARITY = 0.1f;

    @NonNull
    private final Logger logger;
    @NonNull
    private final NetworkClient networkClient;
    @NonNull
    private final ErrorReporter errorReporter;
    /**
     * Volatile so a value written in the network callback is visible to any thread that reads it
     * afterwards.
     */
    private volatile float priceGranularity = DEFAULT_PRICE_GRANULARITY;

    public UbConfig(@NonNull Logger logger, @NonNull NetworkClient networkClient, @NonNull ErrorReporter errorReporter) {
        this.logger = Objects.requireNonNull(logger);
        this.networkClient = Objects.requireNonNull(networkClient);
        this.errorReporter = Objects.requireNonNull(errorReporter);
    }

    public void initialize(@NonNull String publisherId) {
        String url = Uri.parse(System.getProperty("smaato.config.url", ServerUrls.configUrl)).buildUpon()
                .appendQueryParameter("publisherId", publisherId).build().toString();
        networkClient.performNetworkRequest(new NetworkRequest(url, null), new NetworkClient.Listener() {
            @Override
            public void onRequestSuccess(@NonNull NetworkResponse response) {
                if (response.code != 200) {
                    // Any status but 200, other 2xx codes included, counts as a failure.
                    onFailure(publisherId, "HTTP " + response.code);
                    return;
                }
                try {
                    // getDouble throws JSONException when the key is missing or not a number, e.g.
                    // {"priceGranularity":"high"}; the field is written only after it returns.
                    priceGranularity = (float) new JSONObject(response.body).getDouble("priceGranularity");
                } catch (JSONException e) {
                    onFailure(publisherId, e.getMessage());
                    return;
                }
                logger.debug(LogDomain.UNIFIED_BIDDING, "Config for publisher %s loaded", publisherId);
            }

            @Override
            public void onRequestError(@NonNull NetworkClient.Error error) {
                onFailure(publisherId, error.name());
            }
        });
    }

    public float getPriceGranularity() {
        return priceGranularity;
    }

    private void onFailure(@NonNull String publisherId, @NonNull String reason) {
        logger.error(LogDomain.UNIFIED_BIDDING, "Config for publisher %s not loaded (%s), the default is used", publisherId, reason);
        errorReporter.reportConfigError(publisherId, reason);
    }
}
