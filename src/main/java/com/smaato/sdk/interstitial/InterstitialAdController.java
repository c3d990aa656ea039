/*
 * Starts interstitial loads and routes their outcome back to the caller's listener through a
 * shared dispatcher. loadAd registers the listener under a fresh random key and builds the request
 * parameters. It then asks the repository for an ad of the full-screen dimension, and its callback
 * hands either the loaded presenter or a mapped error to the dispatcher under that same key.
 * toInterstitialError narrows the loader's error kinds to the public InterstitialError set.
 */
package com.smaato.sdk.interstitial;

import android.app.Application;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.FullscreenAdDimensionMapper;
import com.smaato.sdk.core.ad.SharedKeyValuePairsHolder;
import com.smaato.sdk.core.ad.UserInfoSupplier;
import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.repository.AdRepository;
import com.smaato.sdk.core.util.Objects;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Loads interstitials through the module's repository, in the screen's full size with the user's
 * language and the module's key-value targeting, and hands each result to the dispatcher under
 * the key its listener was registered with.
 */
final class InterstitialAdController {
    @NonNull
    private final AdRepository adRepository;
    @NonNull
    private final AdEventDispatcher adEventDispatcher;
    @NonNull
    private final Application application;
    @NonNull
    private final UserInfoSupplier userInfoSupplier;
    @NonNull
    private final SharedKeyValuePairsHolder sharedKeyValuePairsHolder;
    @NonNull
    private final FullscreenAdDimensionMapper fullscreenAdDimensionMapper;

    /**
     * All six collaborators are required; a null one is rejected here, at construction, rather
     * than at load time.
     */
    InterstitialAdController(@NonNull AdRepository adRepository, @NonNull AdEventDispatcher adEventDispatcher,
                             @NonNull Application application, @NonNull UserInfoSupplier userInfoSupplier,
                             @NonNull SharedKeyValuePairsHolder sharedKeyValuePairsHolder,
                             @NonNull FullscreenAdDimensionMapper fullscreenAdDimensionMapper) {
        this.adRepository = Objects.requireNonNull(adRepository);
        this.adEventDispatcher = Objects.requireNonNull(adEventDispatcher);
        this.application = Objects.requireNonNull(application);
        this.userInfoSupplier = Objects.requireNonNull(userInfoSupplier);
        this.sharedKeyValuePairsHolder = Objects.requireNonNull(sharedKeyValuePairsHolder);
        this.fullscreenAdDimensionMapper = Objects.requireNonNull(fullscreenAdDimensionMapper);
    }

    void loadAd(@NonNull String publisherId, @NonNull String adSpaceId, @NonNull AdFormat adFormat,
                @NonNull EventListener eventListener) {
        // A fresh random key for each call keeps two loads apart in the dispatcher, even when they
        // share a listener or ad space.
        String requestKey = UUID.randomUUID().toString();
        // The listener is registered before the load starts, so the key already names a listener
        // whenever the repository reports back.
        adEventDispatcher.registerListener(requestKey, eventListener);
        Map<String, String> parameters = new HashMap<>();
        // lang is put first, so a shared key-value pair that is also named lang replaces it; when
        // the holder has no pairs, only lang is sent.
        parameters.put("lang", userInfoSupplier.get().language);
        Objects.onNotNull(sharedKeyValuePairsHolder.getKeyValuePairs(), pairs -> parameters.putAll(pairs.getAllKeyValuePairs()));
        // The same publisher and ad space feed both the strategy and the API request, and the
        // dimension comes from the application context.
        adRepository.loadAd(new InterstitialAdTypeStrategy(publisherId, adSpaceId), new ApiAdRequest(publisherId, adSpaceId, adFormat),
                fullscreenAdDimensionMapper.getDimension(application), parameters, new AdLoader.Listener() {
                    @Override
                    public void onAdLoadSuccess(@NonNull AdPresenter adPresenter) {
                        adEventDispatcher.onPresenterLoaded(adPresenter, requestKey);
                    }

                    @Override
                    public void onAdLoadError(@NonNull AdLoader.Error error) {
                        // The error keeps the publisher and ad space of this call, captured from
                        // loadAd's arguments, so the caller can tell which load failed.
                        adEventDispatcher.onLoadError(new InterstitialRequestError(toInterstitialError(error), publisherId, adSpaceId), requestKey);
                    }
                });
    }

    @NonNull
    static InterstitialError toInterstitialError(@NonNull AdLoader.Error error) {
        // NETWORK and NO_CONNECTION both become NETWORK_ERROR, and TTL_EXPIRED and
        // CREATIVE_RESOURCE_EXPIRED both become CREATIVE_RESOURCE_EXPIRED; for example
        // NO_CONNECTION gives NETWORK_ERROR. Any loader error not named here gives INTERNAL_ERROR.
        switch (error) {
            case NO_AD:
                return InterstitialError.NO_AD_AVAILABLE;
            case BAD_REQUEST:
                return InterstitialError.INVALID_REQUEST;
            case NETWORK:
            case NO_CONNECTION:
                return InterstitialError.NETWORK_ERROR;
            case TTL_EXPIRED:
            case CREATIVE_RESOURCE_EXPIRED:
                return InterstitialError.CREATIVE_RESOURCE_EXPIRED;
            default:
                return InterstitialError.INTERNAL_ERROR;
        }
    }
}
