package com.smaato.sdk.banner.widget;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.framework.BannerModuleInterface;
import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.repository.DiAdRepository;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.unifiedbidding.PresenterTypeStrategy;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Map;

/**
 * A banner view's loads and its reload timer. It holds the view weakly, so that a load still
 * running keeps no view alive, and acts on it on the main thread: shows what a load brought,
 * reports a failure, and reloads once the interval has passed, unless paused.
 */
final class BannerViewActions implements AdLoader.Listener {
    /**
     * Volatile because the load callback may come on another thread than the main one, where
     * takeLoadedPresenter reads it.
     */
    @NonNull
    private final WeakReference<BannerView> bannerViewRef;
    @NonNull
    private final Handler handler = Threads.newUiHandler();
    @NonNull
    private final ReloadAction reloadAction;
    @Nullable
    private volatile BannerAdPresenter loadedPresenter;
    // Reloads wait until the view is first attached to a window.
    private boolean paused = true;

    BannerViewActions(@NonNull BannerView bannerView) {
        this.bannerViewRef = new WeakReference<>(bannerView);
        this.reloadAction = new ReloadAction(bannerViewRef);
    }

    /**
     * Loads a banner for the ad space and size through the banner module's repository; its key
     * is the one of the ad space's prebid of that size.
     */
    void loadAd(@NonNull String adSpaceId, @NonNull BannerAdSize bannerAdSize, @NonNull Map<String, String> parameters) {
        // Fails before SmaatoSdk.init, while both the publisher id and the container are still
        // null.
        String publisherId = Objects.requireNonNull(SmaatoSdk.getPublisherId());
        // The key list holds the size's ordinal, so the same ad space at two sizes gets two keys,
        // and reordering BannerAdSize's constants changes every key.
        Objects.requireNonNull(SmaatoSdk.getDiConstructor()).get(DiAdRepository.Provider.class).apply(BannerModuleInterface.NAME)
                .loadAd(new PresenterTypeStrategy(BannerAdPresenter.class, Arrays.asList(publisherId, adSpaceId, bannerAdSize.ordinal())),
                        new ApiAdRequest(publisherId, adSpaceId, AdFormat.DISPLAY), bannerAdSize.adDimension, parameters, this);
    }

    @Override
    public void onAdLoadSuccess(@NonNull AdPresenter adPresenter) {
        // Stored before the post, so the step that runs on the main thread can take it.
        loadedPresenter = (BannerAdPresenter) adPresenter;
        // If the view has been collected, nothing runs and the presenter stays here until taken.
        handler.post(() -> Objects.onNotNull(bannerViewRef.get(), BannerViewActionConsumer.INSTANCE));
    }

    @Override
    public void onAdLoadError(@NonNull AdLoader.Error error) {
        handler.post(() -> Objects.onNotNull(bannerViewRef.get(), bannerView -> bannerView.onAdFailedToLoad(error)));
    }

    @Nullable
    BannerAdPresenter takeLoadedPresenter() {
        // Taking clears the field, so a presenter is handed out once; a second call returns null.
        BannerAdPresenter presenter = loadedPresenter;
        loadedPresenter = null;
        return presenter;
    }

    void scheduleReload(@NonNull AutoReloadInterval autoReloadInterval) {
        // Any pending reload is dropped first, so at most one is ever queued and each call
        // restarts the countdown.
        handler.removeCallbacks(reloadAction);
        if (!paused && autoReloadInterval != AutoReloadInterval.DISABLED) {
            // Multiplied as a long, so a large interval can't overflow int; 30 seconds posts at
            // 30000 ms.
            handler.postDelayed(reloadAction, autoReloadInterval.seconds * 1000L);
        }
    }

    void pause() {
        paused = true;
        // Dropping the pending reload is not enough alone: the flag also keeps scheduleReload from
        // posting a new one.
        handler.removeCallbacks(reloadAction);
    }

    void resume() {
        paused = false;
        Objects.onNotNull(bannerViewRef.get(), BannerViewResumeConsumer.INSTANCE);
    }

    static void showBanner(@NonNull BannerView bannerView) {
        bannerView.showLoadedAd();
    }

    static void resumeBanner(@NonNull BannerView bannerView) {
        bannerView.scheduleReload();
    }

    /**
     * The reload timer's action.
     */
    static final class ReloadAction implements Runnable {
        /**
         * Held weakly, like the outer class's, so a reload waiting in the queue keeps no view
         * alive.
         */
        @NonNull
        private final WeakReference<BannerView> bannerViewRef;

        ReloadAction(@NonNull WeakReference<BannerView> bannerViewRef) {
            this.bannerViewRef = bannerViewRef;
        }

        @Override
        public void run() {
            // Runs on the main thread, since only the handler posts it; a collected view means no
            // reload.
            Objects.onNotNull(bannerViewRef.get(), BannerViewReloadConsumer.INSTANCE);
        }

        static void reloadBannerAd(@NonNull BannerView bannerView) {
            bannerView.reload();
        }
    }
}
