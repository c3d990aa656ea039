/*
 * Presents a rich-media creative, and both banners and interstitials can show it. getAdContentView
 * builds the MRAID view once, sending INITIALISE and then loading the creative, and the view
 * reports back through the RichMediaAdView.Listener methods. Impression needs both the creative
 * loaded and the ad on screen: a state listener on the interactor joins the two events, and the
 * IMPRESSED state is passed on to the listener. URLs that the creative opens are reported as
 * clicks and started as VIEW intents. The optional click tracker is fired, and termination
 * destroys the view.
 */
package com.smaato.sdk.richmedia.ad;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdInteractor;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.trackers.BeaconTracker;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenter;
import com.smaato.sdk.richmedia.util.MediaUtils;
import com.smaato.sdk.richmedia.widget.RichMediaAdView;
import com.smaato.sdk.richmedia.widget.RichMediaWidget;

/**
 * A rich-media ad as banners and interstitials show it. Its view, built on the first ask, is the
 * MRAID ad view with the creative loading in it; the presenter opens the URLs the creative opens
 * (calling a URL's click tracker) and destroys the ad when its web view ends. It tells its
 * listener of each URL opened as a click, of its web view's window closing as the close, and of
 * the impression: the creative has loaded and the ad is on screen.
 */
public final class RichMediaAdPresenter implements BannerAdPresenter, InterstitialAdPresenter, RichMediaAdView.Listener {
    @NonNull
    private final Logger logger;
    @NonNull
    private final MediaUtils mediaUtils;
    @NonNull
    private final BeaconTracker beaconTracker;
    @NonNull
    private final RichMediaAd richMediaAd;
    @NonNull
    private final AdInteractor adInteractor;
    /**
     * Stays null until getAdContentView is first called; destroy and open depend on it.
     */
    @Nullable
    private RichMediaAdView adView;
    @Nullable
    private Listener listener;
    /**
     * Becomes true once the web view reports that the creative has loaded; the ON_SCREEN check
     * reads it.
     */
    private boolean creativeLoaded;

    public RichMediaAdPresenter(@NonNull Logger logger, @NonNull MediaUtils mediaUtils,
                                @NonNull BeaconTracker beaconTracker, @NonNull RichMediaAd richMediaAd) {
        this.logger = Objects.requireNonNull(logger);
        this.mediaUtils = Objects.requireNonNull(mediaUtils);
        this.beaconTracker = Objects.requireNonNull(beaconTracker);
        this.richMediaAd = Objects.requireNonNull(richMediaAd);
        // The interactor gets the expiry time from the ad's API context.
        this.adInteractor = new AdInteractor(richMediaAd.getSomaApiContext().getExpiresAt());
        // When ON_SCREEN arrives after the creative has loaded, the impression is sent here; when
        // the creative loads later, onWebViewLoaded sends it. Reaching IMPRESSED is what tells the
        // listener.
        adInteractor.addStateListener((oldState, newState, metadata) -> {
            if (newState == AdStateMachine.State.ON_SCREEN && creativeLoaded) {
                adInteractor.onEvent(AdStateMachine.Event.IMPRESSION);
            } else if (newState == AdStateMachine.State.IMPRESSED) {
                Objects.onNotNull(listener, l -> l.onAdImpressed(this));
            }
        });
    }

    @NonNull
    @Override
    public String getPublisherId() {
        // Publisher, ad space, session and creative ids are all read through the ad's API context
        // on each call.
        return richMediaAd.getSomaApiContext().getApiAdRequest().publisherId;
    }

    @NonNull
    @Override
    public String getAdSpaceId() {
        return richMediaAd.getSomaApiContext().getApiAdRequest().adSpaceId;
    }

    @NonNull
    @Override
    public String getSessionId() {
        return richMediaAd.getSomaApiContext().getSessionId();
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return richMediaAd.getSomaApiContext().getCreativeId();
    }

    @NonNull
    @Override
    public AdInteractor getAdInteractor() {
        return adInteractor;
    }

    @Override
    public void setListener(@Nullable Listener listener) {
        // Null detaches the listener; every notification checks for null before calling it.
        this.listener = listener;
    }

    @Override
    public void onCloseClicked() {
        // The close button and a close from the web view both end in onClose.
        onClose();
    }

    @MainThread
    @NonNull
    @Override
    public AdContentView getAdContentView(@NonNull Context context) {
        // The view is built only once, and later calls return the same view even when they pass a
        // different context.
        if (adView == null) {
            // INITIALISE is sent before the view exists, so the state machine starts before any
            // load callback.
            adInteractor.onEvent(AdStateMachine.Event.INITIALISE);
            RichMediaWidget webView = new RichMediaWidget(context, logger, mediaUtils);
            adView = RichMediaAdView.createView(logger, context, richMediaAd, this, mediaUtils, webView, new MraidPresenter(logger, webView));
            // The loading indicator stays up until onWebViewLoaded hides it.
            adView.showLoading(true);
            adView.load();
        }
        return adView;
    }

    @MainThread
    @Override
    public void destroy() {
        // Does nothing if the view was never built.
        Objects.onNotNull(adView, RichMediaAdView::destroyAd);
    }

    @Override
    public void onWebViewLoaded(@NonNull RichMediaAdView richMediaAdView) {
        richMediaAdView.showLoading(false);
        creativeLoaded = true;
        // Sent whether or not the ad is on screen; the state listener above covers an ON_SCREEN
        // event that comes later.
        adInteractor.onEvent(AdStateMachine.Event.IMPRESSION);
    }

    @Override
    public void onUrlNavigate(@NonNull RichMediaAdView richMediaAdView, @NonNull String url) {
        open(url);
    }

    @Override
    public void onMessage(@NonNull String url, @Nullable String clickTrackerUrl) {
        open(url);
        // The tracker fires only when the message carries a tracker URL, and its outcome goes to a
        // listener that does nothing.
        Objects.onNotNull(clickTrackerUrl, tracker -> beaconTracker.trackBeaconUrl(tracker, richMediaAd.getSomaApiContext(),
                new BeaconTracker.Listener() {}));
    }

    @Override
    public void onTerminated() {
        // When the ad's web view ends, the ad is destroyed here.
        destroy();
    }

    @Override
    public void onClose() {
        Objects.onNotNull(listener, l -> l.onClose(this));
    }

    // What follows is the ad's life in its view, which the presenter only lets pass.

    @Override
    public void onWebViewReady(@NonNull RichMediaWidget webView) {
    }

    @Override
    public void onExpanded() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onResized() {
    }

    @Override
    public void onLayoutRestored() {
    }

    @Override
    public void onToolbarAttached(@NonNull View targetView) {
    }

    @Override
    public void onToolbarHidden(@NonNull View targetView) {
    }

    /**
     * The click is reported before the intent starts, so it counts even when no app can open the
     * URL.
     */
    private void open(String url) {
        Objects.onNotNull(listener, l -> l.onAdClicked(this));
        try {
            // The ad view's context need not be an activity, and FLAG_ACTIVITY_NEW_TASK is what
            // lets a non-activity context start one.
            Objects.requireNonNull(adView).getContext().startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException ex) {
            // The failure is only logged; open returns normally.
            logger.error(LogDomain.RICH_MEDIA, "No app opens %s", url);
        }
    }
}
