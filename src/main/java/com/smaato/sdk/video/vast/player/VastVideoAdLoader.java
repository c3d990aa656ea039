/*
 * Turns VAST markup into a presenter ready to show, on the thread that calls load. The wrapper
 * processor resolves the markup into ads. The first inline creative with media files gets a video
 * player, built on the UI thread. Each asynchronous step is bridged by await, which blocks until
 * its callback delivers. One BeaconTracker serves both the error trackers built in load and the
 * beacon dispatcher factory. One VisibilityTrackerCreator is handed to the player creator and to
 * every presenter this loader returns.
 */
package com.smaato.sdk.video.vast.player;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.trackers.BeaconTracker;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.fi.Callback;
import com.smaato.sdk.video.vast.build.ErrorChecker;
import com.smaato.sdk.video.vast.build.ResolutionResult;
import com.smaato.sdk.video.vast.build.TrackingErrorBuilder;
import com.smaato.sdk.video.vast.build.WrapperFinder;
import com.smaato.sdk.video.vast.build.WrapperLoader;
import com.smaato.sdk.video.vast.build.WrapperProcessor;
import com.smaato.sdk.video.vast.build.WrapperResolver;
import com.smaato.sdk.video.vast.model.Ad;
import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.LinearAd;
import com.smaato.sdk.video.vast.model.VastVideo;
import com.smaato.sdk.video.vast.model.WrapperAd;
import com.smaato.sdk.video.vast.parser.VastParser;
import com.smaato.sdk.video.vast.tracking.BeaconDispatcherFactory;
import com.smaato.sdk.video.vast.tracking.BeaconUrlBuilder;
import com.smaato.sdk.video.vast.tracking.ErrorTracker;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Makes a loaded VAST ad ready to show: follows its wrappers, takes its first inline ad with a
 * linear video, and prepares the player of its first media file on the main thread. It waits for
 * each step on the calling thread, a networking thread. An ad without a video to play fires its
 * error URLs with the codes that resolving gave and yields no presenter; the player's failures
 * fire their own.
 */
public final class VastVideoAdLoader {
    private static final int MAX_WRAPPER_DEPTH = 5;

    @NonNull
    private final Logger logger;
    @NonNull
    private final BeaconTracker beaconTracker;
    @NonNull
    private final BeaconDispatcherFactory beaconDispatcherFactory;
    @NonNull
    private final WrapperProcessor wrapperProcessor;
    /**
     * A single instance, shared by the player creator and by each presenter that load builds.
     */
    @NonNull
    private final VisibilityTrackerCreator visibilityTrackerCreator = new VisibilityTrackerCreator(0.5, 1000);
    @NonNull
    private final VastPlayerCreator playerCreator;

    public VastVideoAdLoader(@NonNull Logger logger, @NonNull NetworkClient networkClient,
                             @NonNull ExecutorService beaconExecutor, @NonNull PlayerFactory playerFactory) {
        this.logger = Objects.requireNonNull(logger);
        // Shared by the beacon dispatcher factory and by every ErrorTracker that load creates, so
        // all beacons and error URLs go out through the same network client.
        this.beaconTracker = new BeaconTracker(logger, networkClient);
        this.beaconDispatcherFactory = new BeaconDispatcherFactory(logger, beaconTracker, new BeaconUrlBuilder(), beaconExecutor);
        VastParser parser = new VastParser();
        this.wrapperProcessor = new WrapperProcessor(parser, new WrapperResolver(MAX_WRAPPER_DEPTH,
                new WrapperLoader(networkClient, parser), new ErrorChecker(), new WrapperFinder()));
        // The same PlayerFactory is given to the model loader and the player creator, so the
        // players and their timers use one transition table.
        this.playerCreator = new VastPlayerCreator(new VastModelLoader(playerFactory), visibilityTrackerCreator,
                playerFactory, true, 5000, 15000);
    }

    /**
     * The presenter of the VAST markup's video, or null when it has none that plays. Only a
     * skippable video offers to skip, as the player's rules allow.
     */
    @Nullable
    public VastVideoAdPresenter load(@NonNull String markup, @NonNull SomaApiContext apiContext, boolean skippable) {
        // The markup is encoded as UTF-8 bytes, and the encoding is named "UTF-8" to match.
        ResolutionResult<Ad> resolved = await(callback -> wrapperProcessor.process(logger, apiContext,
                new ByteArrayInputStream(markup.getBytes(StandardCharsets.UTF_8)), "UTF-8", callback));
        // await yields null only when the wait was interrupted; the interrupt flag is already set
        // again, and load gives up.
        if (resolved == null) {
            return null;
        }
        Creative creative = null;
        // A null value gives an empty list, so the loop is skipped and creative stays null.
        // Otherwise the first creative that is not a wrapper and has a linear ad with at least one
        // media file is taken, and later ones are ignored.
        for (Creative ad : resolved.value == null ? Collections.<Creative>emptyList() : resolved.value.ads) {
            if (!(ad instanceof WrapperAd) && ad.linearAd != null && !ad.linearAd.mediaFiles.isEmpty()) {
                creative = ad;
                break;
            }
        }
        if (creative == null) {
            logger.error(LogDomain.VAST, "No video to play in the VAST of ad space %s, errors %s",
                    apiContext.getApiAdRequest().adSpaceId, resolved.errors);
            // Resolving errors go to the error URLs of the first ad, wrapper or not. With no ads
            // at all, nothing is fired.
            Creative outer = resolved.value == null || resolved.value.ads.isEmpty() ? null : resolved.value.ads.get(0);
            if (outer != null) {
                ErrorTracker errorTracker = new ErrorTracker(logger, beaconTracker, apiContext, outer.errors);
                // One error request per code: two codes in resolved.errors fire two requests, each
                // carrying the first ad's id.
                for (int code : resolved.errors) {
                    errorTracker.track(new TrackingErrorBuilder.Builder(code).setAdId(outer.adId).build());
                }
            }
            return null;
        }
        LinearAd linearAd = creative.linearAd;
        // Built on the chosen creative's own error URLs, and shared by the player creator and the
        // presenter for playback and element errors.
        ErrorTracker errorTracker = new ErrorTracker(logger, beaconTracker, apiContext, creative.errors);
        // Only the first media file is played, with the duration that the linear ad declares.
        VastVideo video = new VastVideo(linearAd.durationMillis, linearAd.mediaFiles.get(0));
        // The player is created on the UI thread, as PlayerFactory requires, while this thread
        // blocks until the creator's callback delivers either a presenter or an exception.
        Either<VideoPlayerPresenter, Exception> player = await(callback -> Threads.runOnUi(() ->
                playerCreator.createPlayer(logger, video, errorTracker, callback, skippable)));
        // Null means the wait was interrupted. A null left side means the player failed, and its
        // failure was reported through its own error handling.
        if (player == null || player.left() == null) {
            return null;
        }
        // The dispatcher covers the creative's event beacons, and the sender covers the linear
        // ad's trackings, fired by playback position.
        return new VastVideoAdPresenter(logger, apiContext, creative, player.left(), errorTracker,
                beaconDispatcherFactory.createDispatcher(creative, apiContext),
                beaconDispatcherFactory.createBeaconSender(linearAd.trackings, apiContext), visibilityTrackerCreator);
    }

    // The result that the call hands its callback, or null if the wait is interrupted.
    @Nullable
    private static <T> T await(@NonNull Consumer<Callback<T>> call) {
        // The callback puts the result in the queue, and take blocks until it is there. This works
        // whether the call delivers at once on this thread or later on another. Only the first
        // result is taken.
        BlockingQueue<T> results = new LinkedBlockingQueue<>();
        call.accept(results::add);
        try {
            return results.take();
        } catch (InterruptedException e) {
            // Restores the interrupt flag that take cleared, so the code above this call can still
            // see the interruption.
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
