/*
 * loadAd stores the ad space and size and calls reload, which hands BannerViewActions a copy of
 * the mediation parameters. showLoadedAd and onAdFailedToLoad, the two outcomes of a load, both
 * schedule the next reload. Attaching and detaching resume and pause the actions. After destroy
 * drops them, every path through bannerViewActions does nothing. presenter is the ad in view and
 * the one that receives the screen events.
 */
package com.smaato.sdk.banner.widget;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.core.ad.AdInteractor;
import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.util.Objects;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows banners of an ad space: loads one of the size asked for, shows it in place of the one
 * before, and loads the next when the auto-reload interval has passed while the view is in a
 * window. An ad counts as on screen while the view is in a window. Needs SmaatoSdk.init first; call it
 * on the main thread.
 */
@MainThread
public final class BannerView extends FrameLayout {
    @Nullable
    private EventListener eventListener;
    @NonNull
    private AutoReloadInterval autoReloadInterval = AutoReloadInterval.DEFAULT;
    @NonNull
    private final Map<String, String> mediationParameters = new HashMap<>();
    @Nullable
    private BannerViewActions bannerViewActions;
    @Nullable
    private String adSpaceId;
    @Nullable
    private BannerAdSize bannerAdSize;
    @Nullable
    private BannerAdPresenter presenter;
    /**
     * Forwards a TTL expiry of the shown ad; it is added to the interactor of each newly shown
     * presenter.
     */
    @NonNull
    private final AdInteractor.TtlListener ttlListener = adInteractor -> Objects.onNotNull(eventListener, l -> l.onAdTTLExpired(this));
    @NonNull
    private final AdPresenter.Listener presenterListener = new AdPresenter.Listener() {
        @Override
        public void onAdImpressed(@NonNull AdPresenter adPresenter) {
            Objects.onNotNull(eventListener, l -> l.onAdImpression(BannerView.this));
        }

        @Override
        public void onAdClicked(@NonNull AdPresenter adPresenter) {
            Objects.onNotNull(eventListener, l -> l.onAdClicked(BannerView.this));
        }

        @Override
        public void onClose(@NonNull AdPresenter adPresenter) {
        }
    };

    public BannerView(@NonNull Context context) {
        super(context);
        // Created here and set to null only by destroy; reload, showLoadedAd and scheduleReload
        // check it for null.
        bannerViewActions = new BannerViewActions(this);
    }

    public void setEventListener(@Nullable EventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setAutoReloadInterval(@NonNull AutoReloadInterval autoReloadInterval) {
        this.autoReloadInterval = Objects.requireNonNull(autoReloadInterval);
    }

    public void setMediationNetworkName(@NonNull String name) {
        // The three mediation keys go out with every later reload, and a repeated call replaces
        // the value.
        mediationParameters.put("mediationname", name);
    }

    public void setMediationNetworkSDKVersion(@NonNull String version) {
        mediationParameters.put("mediationversion", version);
    }

    public void setMediationAdapterVersion(@NonNull String version) {
        mediationParameters.put("mediationadapterversion", version);
    }

    public void loadAd(@NonNull String adSpaceId, @NonNull BannerAdSize bannerAdSize) {
        // A null argument throws before reload runs; a null size leaves the new ad space id
        // stored.
        this.adSpaceId = Objects.requireNonNull(adSpaceId);
        this.bannerAdSize = Objects.requireNonNull(bannerAdSize);
        reload();
    }

    /**
     * Stops the reloads and destroys the ad shown; the view loads nothing more.
     */
    public void destroy() {
        // The actions are paused before being dropped. With them null, later reload,
        // scheduleReload and showLoadedAd calls return without effect.
        Objects.onNotNull(bannerViewActions, PauseActionsConsumer.INSTANCE);
        bannerViewActions = null;
        Objects.onNotNull(presenter, AdPresenterDestroyConsumer.INSTANCE);
        presenter = null;
        removeAllViews();
    }

    void reload() {
        // A copy is handed over, so mediation setters called afterwards leave this load's
        // parameters alone.
        Map<String, String> parameters = new HashMap<>(mediationParameters);
        // Calling this before loadAd throws NullPointerException from requireNonNull, unless
        // destroy has already dropped the actions.
        Objects.onNotNull(bannerViewActions, actions -> actions.loadAd(Objects.requireNonNull(adSpaceId), Objects.requireNonNull(bannerAdSize), parameters));
    }

    void showLoadedAd() {
        BannerAdPresenter loaded = bannerViewActions == null ? null : bannerViewActions.takeLoadedPresenter();
        // With no presenter to take, neither the listener is called nor a reload scheduled.
        if (loaded == null) {
            return;
        }
        // A repeated load brings back the ad shown while it has not come on screen.
        if (loaded != presenter) {
            // The old ad is destroyed and its view removed before the new one is added, so only
            // one ad is in view.
            Objects.onNotNull(presenter, AdPresenterDestroyConsumer.INSTANCE);
            removeAllViews();
            presenter = loaded;
            loaded.setListener(presenterListener);
            loaded.getAdInteractor().addTtlListener(ttlListener);
            addView(loaded.getAdContentView(getContext()));
            // onAttachedToWindow has already run for this view, so the new ad's screen event is
            // sent here instead.
            if (isAttachedToWindow()) {
                loaded.getAdInteractor().onEvent(AdStateMachine.Event.ADDED_ON_SCREEN);
            }
        }
        // This fires for a returned, unchanged ad too, and then the next reload is scheduled.
        Objects.onNotNull(eventListener, l -> l.onAdLoaded(this));
        scheduleReload();
    }

    void onAdFailedToLoad(@NonNull AdLoader.Error error) {
        Objects.onNotNull(eventListener, l -> l.onAdFailedToLoad(this, toBannerError(error)));
        // A failure also schedules a reload, so loading is tried again after the interval.
        scheduleReload();
    }

    void scheduleReload() {
        // adSpaceId is null until loadAd, so nothing is scheduled before the first load.
        if (adSpaceId != null) {
            Objects.onNotNull(bannerViewActions, actions -> actions.scheduleReload(autoReloadInterval));
        }
    }

    @NonNull
    static BannerError toBannerError(@NonNull AdLoader.Error error) {
        // The switch reads AdLoaderErrorOrdinalMap's number for the error's ordinal, not the
        // ordinal itself. An error mapped to 9 or 10 gives NETWORK_ERROR, and an unlisted number
        // such as 0 gives INTERNAL_ERROR.
        switch (AdLoaderErrorOrdinalMap.errorOrdinals[error.ordinal()]) {
            case 1:
                return BannerError.NO_AD_AVAILABLE;
            case 2:
                return BannerError.INVALID_REQUEST;
            case 8:
            case 11:
                return BannerError.CREATIVE_RESOURCE_EXPIRED;
            case 9:
            case 10:
                return BannerError.NETWORK_ERROR;
            case 12:
                return BannerError.AD_UNLOADED;
            default:
                return BannerError.INTERNAL_ERROR;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach sends the shown ad ADDED_ON_SCREEN again, then resumes the actions.
        Objects.onNotNull(presenter, shown -> shown.getAdInteractor().onEvent(AdStateMachine.Event.ADDED_ON_SCREEN));
        Objects.onNotNull(bannerViewActions, ResumeActionsConsumer.INSTANCE);
    }

    // Reloads wait while the view is out of its window.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Objects.onNotNull(bannerViewActions, PauseActionsConsumer.INSTANCE);
    }

    /**
     * Hears the banner's events on the main thread.
     */
    public interface EventListener {
        void onAdLoaded(@NonNull BannerView bannerView);

        void onAdFailedToLoad(@NonNull BannerView bannerView, @NonNull BannerError bannerError);

        void onAdImpression(@NonNull BannerView bannerView);

        void onAdClicked(@NonNull BannerView bannerView);

        void onAdTTLExpired(@NonNull BannerView bannerView);
    }
}
