/*
 * Loads rewarded video ads for the app and posts their outcome to the caller's listener on the
 * main thread. loadAd takes the container and publisher id from the SDK, the repository bound to
 * the rewarded module, and a presenter strategy keyed by publisher and ad space. It runs the
 * repository load on a load executor that is looked up once and cached in a static field. A
 * successful load is wrapped in a RewardedInterstitialAd that shares the session store from the
 * same container.
 */
package com.smaato.sdk.rewarded;

import android.app.Application;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.FullscreenAdDimensionMapper;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.repository.AdRepository;
import com.smaato.sdk.core.repository.DiAdRepository;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.rewarded.framework.RewardedAdModuleInterface;
import com.smaato.sdk.rewarded.repository.RewardedSessionStore;
import com.smaato.sdk.unifiedbidding.PresenterTypeStrategy;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

/**
 * The app's entry to rewarded ads. Needs SmaatoSdk.init first.
 */
public final class RewardedInterstitial {
    /**
     * Stays null until the first load; after that, every load in the process reuses this executor.
     */
    private static ExecutorService loadExecutor;

    private RewardedInterstitial() {
    }

    /**
     * Loads a rewarded video of the ad space for the SDK's publisher, on the module's load
     * executor; its key is the one of the ad space's prebid.
     */
    public static void loadAd(@NonNull String adSpaceId, @NonNull EventListener eventListener) {
        // Both the container and the publisher id are checked for null before any work starts.
        DiConstructor diConstructor = Objects.requireNonNull(SmaatoSdk.getDiConstructor());
        String publisherId = Objects.requireNonNull(SmaatoSdk.getPublisherId());
        // The provider returns the repository registered under the rewarded module's name.
        AdRepository adRepository = diConstructor.get(DiAdRepository.Provider.class).apply(RewardedAdModuleInterface.NAME);
        PresenterTypeStrategy strategy = new PresenterTypeStrategy(RewardedAdPresenter.class, Arrays.asList(publisherId, adSpaceId));
        ApiAdRequest request = new ApiAdRequest(publisherId, adSpaceId, AdFormat.VIDEO);
        AdLoader.Listener listener = new AdLoader.Listener() {
            @Override
            public void onAdLoadSuccess(@NonNull AdPresenter adPresenter) {
                // Both callbacks hop to the main thread, so the listener never runs on the load
                // executor; the cast expects the repository to yield the presenter type that the
                // strategy names.
                Threads.runOnUi(() -> eventListener.onAdLoaded(new RewardedInterstitialAd((RewardedAdPresenter) adPresenter,
                        diConstructor.get(RewardedSessionStore.class), eventListener)));
            }

            @Override
            public void onAdLoadError(@NonNull AdLoader.Error error) {
                Threads.runOnUi(() -> eventListener.onAdFailedToLoad(error));
            }
        };
        // The repository call, including the dimension lookup, runs on the executor thread; unlike
        // interstitial loads, no lang or key-value parameters are sent.
        loadExecutor(diConstructor).execute(() -> adRepository.loadAd(strategy, request,
                diConstructor.get(FullscreenAdDimensionMapper.class).getDimension(diConstructor.get(Application.class)),
                Collections.emptyMap(), listener));
    }

    // The registry makes a new executor on each lookup, so it is looked up once.
    private static synchronized ExecutorService loadExecutor(DiConstructor diConstructor) {
        // Synchronized, so two first loads at once still create a single executor; the container
        // of whichever call comes first is the one used.
        if (loadExecutor == null) {
            loadExecutor = diConstructor.get(RewardedAdModuleInterface.LOAD_EXECUTIONER, ExecutorService.class);
        }
        return loadExecutor;
    }
}
