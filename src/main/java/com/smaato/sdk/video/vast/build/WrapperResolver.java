/*
 * Resolves nested VAST wrapper ads recursively. resolve checks, in this order, for no ads (303),
 * existing errors (returned as is), wrappers not allowed (303), no wrapper found (303) and depth
 * reaching maxDepth (302), and otherwise loads the wrapper through WrapperLoader. resolveNested
 * turns load errors into codes 300, 301 or 100 and recurses at depth + 1. mergeWrapperResult and
 * mergeResult fold each inner result back into the outer ad. Each level answers only after its
 * inner level calls back.
 */
package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.video.fi.Callback;
import com.smaato.sdk.video.vast.exceptions.wrapper.WrapperGenericException;
import com.smaato.sdk.video.vast.exceptions.wrapper.WrapperNetworkException;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.WrapperAd;
import com.smaato.sdk.video.vast.parser.ParseResult;
import com.smaato.sdk.video.vast.parser.ParsedVast;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The WrapperResolver used to get rid of all nested wrappers
 */
public class WrapperResolver {

    @NonNull
    private final WrapperFinder wrapperFinder;

    @NonNull
    private final ErrorChecker errorChecker;

    @NonNull
    private final WrapperLoader wrapperLoader;

    /**
     * Limit on nested loads. With 2, loads happen at depths 0 and 1, and a wrapper still found at
     * depth 2 ends with 302. With 0, any found wrapper ends at once with 302.
     */
    private final int maxDepth;

    public WrapperResolver(int maxDepth, @NonNull WrapperLoader wrapperLoader, @NonNull ErrorChecker errorChecker, @NonNull WrapperFinder wrapperFinder) {
        if (maxDepth < 0) {
            throw new IllegalArgumentException("Cannot construct WrapperResolver: maxDepth can't be negative");
        }
        this.errorChecker = errorChecker;
        this.wrapperFinder = wrapperFinder;
        this.maxDepth = maxDepth;
        this.wrapperLoader = wrapperLoader;
    }

    final void resolve(@NonNull Logger logger,
                       @NonNull SomaApiContext apiContext,
                       @NonNull Ad ad,
                       boolean allowWrappers,
                       int depth,
                       @NonNull Callback<ResolutionResult<Ad>> callback) {
        // The incoming ad is set as the result first, so every early return hands back the ad
        // unchanged alongside its code.
        final ResolutionResult.Builder<Ad> resultBuilder = new ResolutionResult.Builder<Ad>().setResult(ad);

        if (ad.ads.isEmpty()) {
            //No ads found. Stop processing & reply with this specific error.
            resultBuilder.setErrors(Collections.singleton(303));
            callback.accept(resultBuilder.build());
            return;
        }

        // Checking errors before searching for wrappers
        if (ErrorChecker.hasErrors(ad.ads)) {
            // Ads that already carry errors come back without any code added here.
            callback.accept(resultBuilder.build());
            return;
        }

        // Allow wrappers
        if (!allowWrappers) {
            // Return ad without wrappers with error code 303
            resultBuilder.setErrors(Collections.singleton(303));
            callback.accept(resultBuilder.build());
            return;
        }

        // Search for wrappers
        final WrapperInfo wrapperInfo = WrapperFinder.find(ad.ads);
        if (wrapperInfo == null) {
            // Return ad without wrappers with error code 303
            resultBuilder.setErrors(Collections.singleton(303));
            callback.accept(resultBuilder.build());
            return;
        }

        // Check max depth
        if (depth >= maxDepth) {
            resultBuilder.setErrors(Collections.singleton(302));
            callback.accept(resultBuilder.build());
            return;
        }

        // Load wrapper
        wrapperLoader.load(
                logger,
                apiContext,
                (WrapperAd) wrapperInfo.wrapper,
                parserResult -> resolveNested(logger, apiContext, wrapperInfo, depth, callback, ad, parserResult)
        );
    }

    private void resolveNested(Logger logger, SomaApiContext apiContext, WrapperInfo wrapperInfo, int depth, Callback<ResolutionResult<Ad>> callback, Ad ad, ParsedVast<Ad> parserResult) {
        // Every path out of this level goes through mergeResult, which combines the inner result
        // with the outer ad and wrapperInfo.
        final Callback<ResolutionResult<Ad>> mergeResultCallback = result -> mergeResult(callback, ad, wrapperInfo, result);
        final ResolutionResult.Builder<Ad> nextResultBuilder = new ResolutionResult.Builder<>();
        final Set<Integer> errorCodes = new HashSet<>();
        nextResultBuilder.setErrors(errorCodes);

        // If not empty add to error and remove null
        if (!parserResult.errors.isEmpty()) {
            // Each load error maps through errorCodeOf, and exceptions of other types map to null,
            // which the next line drops. For example, generic, network and other failures give
            // {300, 301}.
            errorCodes.addAll(Lists.map(parserResult.errors, WrapperResolver::errorCodeOf));
            errorCodes.remove(null);
        }

        if (parserResult.value == null) {
            if (!parserResult.errors.isEmpty()) {
                // Code 100 is added only when the load gave no ad and had errors. A null ad with
                // no errors passes empty codes, and mergeResult then adds 303.
                errorCodes.add(100);
            }
            mergeResultCallback.accept(nextResultBuilder.build());
        } else {
            // The wrapper's followAdditionalWrappers becomes allowWrappers one level down. When
            // false, any inner ad with ads and no errors comes back with 303.
            resolve(
                    logger,
                    apiContext,
                    parserResult.value,
                    ((WrapperAd) wrapperInfo.wrapper).followAdditionalWrappers,
                    depth + 1,
                    result -> mergeWrapperResult(errorCodes, nextResultBuilder, parserResult, mergeResultCallback, result)
            );
        }
    }

    /**
     * With no resolved inner ad, the outer ad is kept and 303 is added. Otherwise
     * WrapperInfo.merge combines the resolved ad with the outer ad.
     */
    private void mergeResult(Callback<ResolutionResult<Ad>> callback, Ad ad, WrapperInfo wrapperInfo, ResolutionResult<Ad> result) {
        final ResolutionResult.Builder<Ad> mergingResultBuilder = new ResolutionResult.Builder<>();
        final Set<Integer> errorCodes = new HashSet<>(result.errors);
        mergingResultBuilder.setErrors(errorCodes);
        final Ad resolvedAd = result.value;
        if (resolvedAd == null) {
            errorCodes.add(303);
            mergingResultBuilder.setResult(ad);
        } else {
            mergingResultBuilder.setResult(WrapperInfo.merge(resolvedAd, ad, wrapperInfo));
        }
        callback.accept(mergingResultBuilder.build());
    }

    // Maps a wrapper loading failure to its error code, or null when there is none
    private static Integer errorCodeOf(ParseResult parseResult) {
        // A null parse result, or one without a wrapper exception, yields no code.
        final Exception parseException = parseResult == null ? null : parseResult.exception;
        if (parseException instanceof WrapperGenericException) {
            return 300;
        } else if (parseException instanceof WrapperNetworkException) {
            return 301;
        } else {
            return null;
        }
    }

    /**
     * Adds the inner level's codes to the set built in resolveNested. It keeps the inner resolved
     * ad, or falls back to the loaded ad when none came back.
     */
    private static void mergeWrapperResult(Set<Integer> errorCodes, ResolutionResult.Builder<Ad> resultBuilder, ParsedVast<Ad> parserResult, Callback<ResolutionResult<Ad>> callback, ResolutionResult<Ad> result) {
        errorCodes.addAll(result.errors);
        if (result.value != null) {
            resultBuilder.setResult(result.value);
        } else {
            resultBuilder.setResult(parserResult.value);
        }
        callback.accept(resultBuilder.build());
    }
}
