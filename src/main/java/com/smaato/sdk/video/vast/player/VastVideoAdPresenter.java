/*
 * Drives one VAST creative once its player is prepared. The constructor links the ad state machine
 * to the impression beacon and registers as the player's listener. getAdContentView builds the
 * widget once and attaches the player view, the icon and the companion. Player callbacks record
 * the latest position and fire the matching beacons at it. Completion, skipping and errors all
 * lead to end(), which either shows the companion or tells the player the ad ended; the player's
 * onClosed then reaches the listener.
 */
package com.smaato.sdk.video.vast.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdInteractor;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Intents;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.browser.BrowserLauncher;
import com.smaato.sdk.video.vast.build.TrackingErrorBuilder;
import com.smaato.sdk.video.vast.model.BeaconEventType;
import com.smaato.sdk.video.vast.model.BeaconType;
import com.smaato.sdk.video.vast.model.CompanionAd;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.Icon;
import com.smaato.sdk.video.vast.model.LinearAd;
import com.smaato.sdk.video.vast.model.VideoClicks;
import com.smaato.sdk.video.vast.tracking.BeaconEventDispatcher;
import com.smaato.sdk.video.vast.tracking.BeaconParams;
import com.smaato.sdk.video.vast.tracking.BeaconSender;
import com.smaato.sdk.video.vast.tracking.ErrorTracker;
import com.smaato.sdk.video.vast.widget.RichMediaWidget;
import com.smaato.sdk.video.vast.widget.element.VastElement;
import com.smaato.sdk.video.vast.widget.element.VastElementPresenter;
import com.smaato.sdk.video.vast.widget.element.VastElementView;
import com.smaato.sdk.video.vast.widget.element.ViewAttacher;

/**
 * A VAST video ad as interstitials and rewarded ads show it. Its view, built on the first ask,
 * is the video widget with the prepared player, the icon and the companion. It fires the ad's
 * beacons as playback goes and its error URLs, and tells its listener of the impression (the
 * playing video has been viewable), of each click-through it opens and of the close. When the
 * video ends or is skipped, the companion shows in its place, or the ad closes if it has none.
 */
public final class VastVideoAdPresenter implements InterstitialAdPresenter, RewardedAdPresenter, VideoPlayerPresenter.PlayerListener {
    // The VAST error code of an icon or companion (General Companion error).
    private static final int ELEMENT_ERROR = 600;

    @NonNull
    private final Logger logger;
    @NonNull
    private final SomaApiContext apiContext;
    @NonNull
    private final Creative creative;
    @NonNull
    private final LinearAd linearAd;
    @NonNull
    private final VideoPlayerPresenter player;
    @NonNull
    private final ErrorTracker errorTracker;
    @NonNull
    private final BeaconEventDispatcher beaconDispatcher;
    @NonNull
    private final BeaconSender beaconSender;
    @NonNull
    private final VisibilityTrackerCreator visibilityTrackerCreator;
    @NonNull
    private final AdInteractor adInteractor;
    @Nullable
    private RichMediaWidget widget;
    @Nullable
    private BrowserLauncher browserLauncher;
    @Nullable
    private VastElementPresenter icon;
    @Nullable
    private VastElementPresenter companion;
    @Nullable
    private Listener listener;
    /**
     * The last playback position in milliseconds reported by onProgress. Every beacon fired here
     * carries it, and it is 0 until the first tick.
     */
    private long position;

    VastVideoAdPresenter(@NonNull Logger logger, @NonNull SomaApiContext apiContext, @NonNull Creative creative,
                         @NonNull VideoPlayerPresenter player, @NonNull ErrorTracker errorTracker,
                         @NonNull BeaconEventDispatcher beaconDispatcher, @NonNull BeaconSender beaconSender,
                         @NonNull VisibilityTrackerCreator visibilityTrackerCreator) {
        this.logger = Objects.requireNonNull(logger);
        this.apiContext = Objects.requireNonNull(apiContext);
        this.creative = Objects.requireNonNull(creative);
        this.linearAd = Objects.requireNonNull(creative.linearAd);
        this.player = Objects.requireNonNull(player);
        this.errorTracker = Objects.requireNonNull(errorTracker);
        this.beaconDispatcher = Objects.requireNonNull(beaconDispatcher);
        this.beaconSender = Objects.requireNonNull(beaconSender);
        this.visibilityTrackerCreator = Objects.requireNonNull(visibilityTrackerCreator);
        // Ad state follows the API context's expiry time; all ad state events for this presenter
        // go through this interactor.
        this.adInteractor = new AdInteractor(apiContext.getExpiresAt());
        // The impression beacon and the listener call happen on entering IMPRESSED, which
        // onViewable triggers through the IMPRESSION event.
        adInteractor.addStateListener((oldState, newState, metadata) -> {
            if (newState == AdStateMachine.State.IMPRESSED) {
                beaconDispatcher.trigger(BeaconEventType.IMPRESSION, params());
                Objects.onNotNull(listener, l -> l.onAdImpressed(this));
            }
        });
        // From here on, the player reports playback, mute, viewability and close events to this
        // presenter.
        player.setListener(this);
    }

    @NonNull
    @Override
    public String getPublisherId() {
        return apiContext.getApiAdRequest().publisherId;
    }

    @NonNull
    @Override
    public String getAdSpaceId() {
        return apiContext.getApiAdRequest().adSpaceId;
    }

    @NonNull
    @Override
    public String getSessionId() {
        return apiContext.getSessionId();
    }

    @Nullable
    @Override
    public String getCreativeId() {
        return apiContext.getCreativeId();
    }

    @NonNull
    @Override
    public AdInteractor getAdInteractor() {
        return adInteractor;
    }

    @Override
    public void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    @MainThread
    @NonNull
    @Override
    public AdContentView getAdContentView(@NonNull Context context) {
        // The widget is built only on the first call; later calls return it unchanged, even with
        // another context. The first context is the one the browser launcher and open() keep
        // using.
        if (widget == null) {
            adInteractor.onEvent(AdStateMachine.Event.INITIALISE);
            widget = new RichMediaWidget(context);
            // The browser launcher must exist before attachElement runs below, since attachElement
            // requires it to be non-null.
            browserLauncher = new BrowserLauncher(context);
            player.attachView(widget.getPlayerView());
            widget.getPlayerView().setOnClickListener(view -> onVideoClicked());
            Icon iconAd = linearAd.icon;
            // Without an icon, the icon view is hidden and icon stays null, so destroy has nothing
            // to detach for it.
            if (iconAd == null) {
                widget.getIconView().setVisibility(View.GONE);
            } else {
                icon = attachElement(widget.getIconView(), new ViewAttacher(iconAd.resourceUrl, iconAd.clickThrough), null);
            }
            CompanionAd companionAd = creative.companionAd;
            // Without a companion, companion stays null, and end() then closes the ad instead of
            // swapping views.
            if (companionAd != null) {
                // Only the companion passes a viewable event; the icon passes null, so its
                // becoming viewable fires no beacon.
                companion = attachElement(widget.getCompanionView(),
                        new ViewAttacher(companionAd.resourceUrl, companionAd.clickThrough), BeaconEventType.COMPANION_TRACKING);
            }
        }
        return widget;
    }

    // The user pressed the interstitial's close button.
    @Override
    public void onCloseClicked() {
        // Closing goes through the player, as end() does without a companion; the close beacon and
        // the listener's onClose follow in onClosed.
        player.notifyEnded();
    }

    @MainThread
    @Override
    public void destroy() {
        // Stops the player, then detaches whichever of the icon and companion were built; both are
        // null if the view was never requested.
        player.stop();
        Objects.onNotNull(icon, VastElementPresenter::detachView);
        Objects.onNotNull(companion, VastElementPresenter::detachView);
    }

    @Override
    public void onProgress(long progress, long duration) {
        // The position is stored first, so the beacons fired in this and later callbacks carry it.
        position = progress;
        beaconSender.fireBeaconsAt(progress, duration);
    }

    @Override
    public void onErrorCode(int errorCode) {
        // The code goes to the creative's error URLs, then the ad ends as it would on completion,
        // showing the companion if there is one.
        track(errorCode);
        end();
    }

    @Override
    public void onStarted() {
        beaconSender.fireEvent(BeaconType.CREATIVE_VIEW, position);
    }

    @Override
    public void onResumed() {
        beaconSender.fireEvent(BeaconType.RESUME, position);
    }

    @Override
    public void onPaused() {
        beaconSender.fireEvent(BeaconType.PAUSE, position);
    }

    // The player's view has been viewable while playing.
    @Override
    public void onViewable() {
        // Only sends the IMPRESSION event; the state listener set in the constructor fires the
        // beacon and tells the listener.
        adInteractor.onEvent(AdStateMachine.Event.IMPRESSION);
    }

    @Override
    public void onMuted() {
        beaconSender.fireEvent(BeaconType.MUTE, position);
    }

    @Override
    public void onUnmuted() {
        beaconSender.fireEvent(BeaconType.UNMUTE, position);
    }

    @Override
    public void onCompleted() {
        beaconSender.fireEvent(BeaconType.COMPLETE, position);
        // Fires COMPLETE at the last recorded position, then ends the ad.
        end();
    }

    @Override
    public void onSkipped() {
        beaconSender.fireEvent(BeaconType.SKIP, position);
        end();
    }

    // The ad ended: the player was told so.
    @Override
    public void onClosed() {
        // The last linear beacon fired, at the final recorded position, before the listener learns
        // of the close.
        beaconSender.fireEvent(BeaconType.CLOSE_LINEAR, position);
        Objects.onNotNull(listener, l -> l.onClose(this));
    }

    private void end() {
        // Companion is null either when the creative has none or when the view was never built;
        // both cases close the ad.
        if (companion == null) {
            player.notifyEnded();
            return;
        }
        // Companion is only set inside getAdContentView, so whenever it is non-null the widget
        // exists too.
        RichMediaWidget shown = Objects.requireNonNull(widget);
        // The player is hidden before the companion is shown, and the companion is told to start
        // only after it is visible.
        shown.hidePlayerOnUi();
        shown.showCompanion();
        companion.onStart();
    }

    private VastElementPresenter attachElement(VastElementView view, ViewAttacher viewAttacher,
                                               @Nullable BeaconEventType viewableEvent) {
        // Each element error is mapped to ELEMENT_ERROR, and it reaches track through onError
        // below.
        VastElementPresenter element = new VastElementPresenter(logger, viewAttacher, Objects.requireNonNull(browserLauncher),
                apiContext, visibilityTrackerCreator, error -> ELEMENT_ERROR);
        element.setListener(new VastElement.Listener() {
            @Override
            public void onViewable() {
                // The icon passes no event, so only the companion fires a beacon when it becomes
                // viewable.
                Objects.onNotNull(viewableEvent, event -> beaconDispatcher.trigger(event, params()));
            }

            @Override
            public void onUrl(@Nullable String url) {
                // Null URLs and those the element rejects are ignored, and the listener hears of a
                // click only when a URL opens.
                if (url != null && element.canOpenUrl(url)) {
                    open(url);
                }
            }

            @Override
            public void onError(int errorCode) {
                track(errorCode);
            }

            @Override
            public void onCompleted() {
            }
        });
        element.attachView(view);
        return element;
    }

    private void onVideoClicked() {
        VideoClicks videoClicks = linearAd.videoClicks;
        String url = videoClicks == null ? null : videoClicks.clickThrough;
        // The click beacon and the browser open happen only when the launcher accepts the URL;
        // without video clicks the URL is null, and canOpen decides that case.
        if (Objects.requireNonNull(browserLauncher).canOpen(apiContext, url)) {
            beaconDispatcher.trigger(BeaconEventType.VIDEO_CLICK_TRACKING, params());
            open(url);
        }
    }

    private void open(String url) {
        // FLAG_ACTIVITY_NEW_TASK lets the intent start even when the widget's context is not an
        // Activity.
        Intents.startIntent(Objects.requireNonNull(widget).getContext(),
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        Objects.onNotNull(listener, l -> l.onAdClicked(this));
    }

    private void track(int errorCode) {
        // Every error carries the creative's ad id.
        errorTracker.track(new TrackingErrorBuilder.Builder(errorCode).setAdId(creative.adId).build());
    }

    private BeaconParams params() {
        // Built fresh at each trigger, so the beacon carries the position at that moment.
        return new BeaconParams(apiContext.getSessionId(), position);
    }
}
