/*
 * Parses a VAST input stream and, when parsing yields an Ad, hands it to WrapperResolver at depth
 * 0 with wrappers allowed. The resolver's result is repackaged in collectResult and passed to the
 * caller. Control moves only through callbacks: parser, then handleParsed, then resolver, then
 * collectResult. A parse with no value, or with errors and no ads, reports only error 100 and
 * skips resolution.
 */
package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.video.fi.Callback;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.parser.ParsedVast;
import com.smaato.sdk.video.vast.parser.VastParser;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class WrapperProcessor {

    @NonNull
    private final VastParser parser;

    @NonNull
    private final WrapperResolver resolver;

    public WrapperProcessor(@NonNull VastParser parser, @NonNull WrapperResolver resolver) {
        this.parser = Objects.requireNonNull(parser);
        this.resolver = Objects.requireNonNull(resolver);
    }

    public final void process(@NonNull Logger logger,
                              @NonNull SomaApiContext apiContext,
                              @NonNull InputStream inputStream,
                              @Nullable String charset,
                              @NonNull Callback<ResolutionResult<Ad>> callback) {
        Objects.requireNonNull(logger);
        Objects.requireNonNull(apiContext);
        Objects.requireNonNull(inputStream);
        // The charset may be null and is passed to the parser as is. Only logger, apiContext and
        // inputStream are checked for null.
        parser.parse(
                logger,
                inputStream,
                charset,
                parserResult -> handleParsed(callback, logger, apiContext, parserResult)
        );
    }

    private void handleParsed(Callback<ResolutionResult<Ad>> callback, Logger logger, SomaApiContext apiContext, ParsedVast<Ad> parserResult) {
        // Starts empty. Only the resolver's codes are added in collectResult, so parse errors of a
        // parse that produced an ad are not carried into the result.
        final Set<Integer> errorCodes = new HashSet<>();
        Ad ad = parserResult.value;
        if (ad != null) {
            // No ads and parse errors: only error 100 is reported, and resolution doesn't run.
            if (ad.ads.isEmpty() && !parserResult.errors.isEmpty()) {
                callback.accept(ResolutionResult.ofErrors(Collections.singleton(100)));
                return;
            }
            // Depth 0 and allowWrappers true mark the outermost level. Deeper levels get their
            // flag from each wrapper's followAdditionalWrappers.
            resolver.resolve(logger, apiContext, ad, true, 0, resolverResult -> collectResult(errorCodes, callback, resolverResult));
        } else {
            callback.accept(ResolutionResult.ofErrors(Collections.singleton(100)));
        }
    }

    /**
     * Builds a fresh result from the resolver's value and the shared error set, then hands it to
     * the caller's callback.
     */
    private static void collectResult(Set<Integer> errorCodes, Callback<ResolutionResult<Ad>> callback, ResolutionResult<Ad> resolverResult) {
        final ResolutionResult.Builder<Ad> builder = new ResolutionResult.Builder<>();
        errorCodes.addAll(resolverResult.errors);
        callback.accept(
                builder
                        .setErrors(errorCodes)
                        .setResult(resolverResult.value)
                        .build()
        );
    }
}
