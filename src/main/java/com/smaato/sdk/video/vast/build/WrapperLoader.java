/*
 * Downloads the VAST document at a wrapper's ad tag URI and hands the body to the VAST parser,
 * which reports through the same callback. Any 2xx status counts as success. Any other status is
 * reported as a GENERIC network error, while a transport failure keeps its own error kind. Both
 * failure paths build their result through WrapperErrorMapper, with a message that names the URL.
 */
package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.NetworkRequest;
import com.smaato.sdk.core.network.NetworkResponse;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.fi.Callback;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.WrapperAd;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.ParsedVast;
import com.smaato.sdk.video.vast.parser.VastParser;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * Fetches the VAST document that a wrapper points to and parses it. A failed fetch gives no value
 * and one error, whose exception tells a connection failure from any other.
 */
public final class WrapperLoader {
    @NonNull
    private final NetworkClient networkClient;
    @NonNull
    private final VastParser parser;

    public WrapperLoader(@NonNull NetworkClient networkClient, @NonNull VastParser parser) {
        this.networkClient = Objects.requireNonNull(networkClient);
        this.parser = Objects.requireNonNull(parser);
    }

    /**
     * On success the callback is passed straight to the parser, so the parser decides what the
     * callback receives.
     */
    void load(@NonNull Logger logger, @NonNull SomaApiContext apiContext, @NonNull WrapperAd wrapper,
              @NonNull Callback<ParsedVast<Ad>> callback) {
        String url = wrapper.adTagUri;
        logger.debug(LogDomain.VAST, "Loading wrapper %s for ad space %s", url, apiContext.getApiAdRequest().adSpaceId);
        // The request carries a null body, unlike a prebid request, which sends JSON.
        networkClient.performNetworkRequest(new NetworkRequest(url, null), new NetworkClient.Listener() {
            @Override
            public void onRequestSuccess(@NonNull NetworkResponse response) {
                // Integer division keeps only the status class: 204 / 100 is 2 and is parsed,
                // while 302 / 100 is 3 and fails.
                if (response.code / 100 == 2) {
                    // The body string is encoded to UTF-8 bytes, and the parser is told the same
                    // charset, so the bytes match the declared encoding.
                    parser.parse(logger, new ByteArrayInputStream(response.body.getBytes(StandardCharsets.UTF_8)), "UTF-8", callback);
                } else {
                    // A 404, for example, becomes a GENERIC error with the message "HTTP 404 from
                    // " followed by the URL.
                    fail(NetworkClient.Error.GENERIC, "HTTP " + response.code + " from " + url);
                }
            }

            @Override
            public void onRequestError(@NonNull NetworkClient.Error error) {
                // The error's string form opens the message, followed by the URL.
                fail(error, error + " from " + url);
            }

            private void fail(NetworkClient.Error error, String message) {
                callback.accept(new ParsedVast.Builder<Ad>()
                        .setErrors(Collections.singletonList(
                                ParseResult.error("Wrapper", WrapperErrorMapper.toWrapperException(error, message))))
                        .build());
            }
        });
    }
}
