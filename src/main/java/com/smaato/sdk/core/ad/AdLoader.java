/*
 * Sends one ad request and turns the server's answer into a presenter. requestAd builds the query
 * from the request, the size and the caller's parameters, then hands it to the container's network
 * client. onResponse checks the status, the ad-type and session headers, that a format module is
 * bound under the ad type's name, and that the ad has not expired, before it asks that module for
 * a presenter of the wanted type. Each failing path goes through fail, which logs and gives the
 * listener one error; success calls the listener once.
 */
package com.smaato.sdk.core.ad;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.api.ExpirationTimestampFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.framework.FormatModuleInterface;
import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.NetworkRequest;
import com.smaato.sdk.core.network.NetworkResponse;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.core.util.Objects;

import java.util.Map;

/**
 * Loads one ad from the ad server: asks for the format and size given, and turns the answer
 * into a presenter of the asked type through the module of the format that the answer names.
 * The listener hears the outcome on a networking thread.
 */
public final class AdLoader {
    /**
     * Used unless the system property smaato.ad.url names another base; requestAd reads the
     * property on each call.
     */
    private static final String AD_SERVER_URL = "https://soma.smaato.net/oapi/reqAd.jsp";

    @NonNull
    private final DiConstructor diConstructor;
    @NonNull
    private final Logger logger;
    @NonNull
    private final HeaderUtils headerUtils;

    /**
     * HeaderUtils is fetched once here, while the network client, the clock and the expiry factory
     * are looked up on each request.
     */
    public AdLoader(@NonNull DiConstructor diConstructor) {
        this.diConstructor = Objects.requireNonNull(diConstructor);
        this.logger = DiLogLayer.getLoggerFrom(diConstructor);
        this.headerUtils = diConstructor.get(HeaderUtils.class);
    }

    public void requestAd(@NonNull ApiAdRequest request, @NonNull AdDimension dimension, @NonNull Map<String, String> parameters,
                          @NonNull Class<? extends AdPresenter> presenterType, @NonNull Listener listener) {
        // The fixed parameters come first, so a DISPLAY request at MEDIUM_RECTANGLE gets
        // format=DISPLAY, width=300 and height=250.
        Uri.Builder url = Uri.parse(System.getProperty("smaato.ad.url", AD_SERVER_URL)).buildUpon()
                .appendQueryParameter("pub", request.publisherId)
                .appendQueryParameter("adspace", request.adSpaceId)
                .appendQueryParameter("format", request.adFormat.name())
                .appendQueryParameter("width", String.valueOf(dimension.getWidth()))
                .appendQueryParameter("height", String.valueOf(dimension.getHeight()));
        // appendQueryParameter adds and does not replace, so a caller key such as width appears a
        // second time in the URL.
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            url.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        diConstructor.get(NetworkClient.class).performNetworkRequest(new NetworkRequest(url.build().toString(), null), new NetworkClient.Listener() {
            @Override
            public void onRequestSuccess(@NonNull NetworkResponse response) {
                onResponse(request, dimension, presenterType, response, listener);
            }

            @Override
            public void onRequestError(@NonNull NetworkClient.Error error) {
                // Only a missing connection maps to NO_CONNECTION; any other network error becomes
                // NETWORK, and the raw error is only logged.
                fail(listener, error == NetworkClient.Error.NO_NETWORK_CONNECTION ? Error.NO_CONNECTION : Error.NETWORK, error);
            }
        });
    }

    private void onResponse(ApiAdRequest request, AdDimension dimension, Class<? extends AdPresenter> presenterType,
                            NetworkResponse response, Listener listener) {
        // Any status but 200 ends the load: 204 means no ad, 400 a bad request, and any other
        // code, such as 500, an API error.
        if (response.code != 200) {
            fail(listener, response.code == 204 ? Error.NO_AD : response.code == 400 ? Error.BAD_REQUEST : Error.API, response.code);
            return;
        }
        AdFormat format = formatOf(headerUtils.extractHeaderValue(response.headers, "X-SMT-ADTYPE"));
        String sessionId = headerUtils.extractHeaderValue(response.headers, "X-SMT-SessionId");
        // formatOf gives null both for a missing header and for a name that matches no AdFormat
        // constant exactly, so a lower-case ad type also fails here.
        if (format == null || sessionId == null) {
            fail(listener, Error.INVALID_RESPONSE, "no ad type or session");
            return;
        }
        // Format modules bind under their AdFormat's name, so checking first turns a missing
        // module into CONFIGURATION_ERROR instead of the container's IllegalStateException.
        if (!diConstructor.has(format.name(), FormatModuleInterface.class)) {
            fail(listener, Error.CONFIGURATION_ERROR, "no module for " + format);
            return;
        }
        long now = diConstructor.get(CurrentTimeProvider.class).currentMillisUtc();
        long expiresAt = diConstructor.get(ExpirationTimestampFactory.class)
                .createExpirationTimestampFor(headerUtils.extractHeaderValue(response.headers, "X-SMT-Expires"), now);
        // With no X-SMT-Expires header the factory gives now plus five minutes, which always
        // passes; a server time equal to now or earlier fails.
        if (expiresAt <= now) {
            fail(listener, Error.TTL_EXPIRED, expiresAt);
            return;
        }
        SomaApiContext somaApiContext = new SomaApiContext(request, sessionId,
                headerUtils.extractHeaderValue(response.headers, "X-SMT-CreativeId"), expiresAt);
        AdPresenter presenter = diConstructor.get(format.name(), FormatModuleInterface.class)
                .createAdPresenter(presenterType, response.body, dimension.getWidth(), dimension.getHeight(), somaApiContext);
        // The module returns null when it cannot build the asked presenter type for this format.
        if (presenter == null) {
            fail(listener, Error.PRESENTER_BUILDER_GENERIC, "the " + format + " module has no " + presenterType.getSimpleName());
            return;
        }
        listener.onAdLoadSuccess(presenter);
    }

    @Nullable
    private static AdFormat formatOf(@Nullable String name) {
        for (AdFormat format : AdFormat.values()) {
            if (format.name().equals(name)) {
                return format;
            }
        }
        return null;
    }

    /**
     * The reason may be a status code, a timestamp or text; it is only logged, and the listener
     * gets just the enum.
     */
    private void fail(Listener listener, Error error, Object reason) {
        logger.error(LogDomain.CORE, "Ad load failed with %s: %s", error, reason);
        listener.onAdLoadError(error);
    }

    public enum Error {
        NO_AD,
        BAD_REQUEST,
        PRESENTER_BUILDER_GENERIC,
        INVALID_RESPONSE,
        API,
        CONFIGURATION_ERROR,
        INTERNAL,
        TTL_EXPIRED,
        NETWORK,
        NO_CONNECTION,
        CREATIVE_RESOURCE_EXPIRED,
        CANCELLED
    }

    public interface Listener {
        void onAdLoadSuccess(@NonNull AdPresenter adPresenter);

        void onAdLoadError(@NonNull Error error);
    }
}
