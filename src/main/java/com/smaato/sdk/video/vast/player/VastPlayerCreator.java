/*
 * Turns a VAST video into a ready VideoPlayerPresenter, or into an error, and hands the result to
 * a callback. createPlayer only starts the load of the media file; the work happens in
 * onModelLoaded once the loader answers. On success it checks the player's duration against the
 * VAST one, sizes the video, chooses a skip policy and sets the starting volume before it wraps
 * everything in a presenter. On failure it sends an error code to the ErrorTracker and passes the
 * exception on. Each branch calls the callback exactly once.
 */
package com.smaato.sdk.video.vast.player;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Size;
import com.smaato.sdk.video.fi.Callback;
import com.smaato.sdk.video.vast.build.TrackingErrorBuilder;
import com.smaato.sdk.video.vast.model.VastVideo;
import com.smaato.sdk.video.vast.model.WrapperLinks;
import com.smaato.sdk.video.vast.player.exception.NonConformingBitstreamException;
import com.smaato.sdk.video.vast.player.exception.UnsupportedBitstreamException;
import com.smaato.sdk.video.vast.tracking.ErrorTracker;

class VastPlayerCreator {

    /**
     * Set to true in the constructor, so every player this creator builds starts at volume 0.
     */
    private final boolean startMuted;
    @NonNull
    private final VastModelLoader vastModelLoader;
    @NonNull
    private final VisibilityTrackerCreator visibilityTrackerCreator;
    @NonNull
    private final PlayerFactory playerFactory;
    /**
     * Skip timing in milliseconds, passed to PlaybackConfig.create for every video.
     */
    private final long skipOffsetMillis;
    private final long skipThresholdMillis;

    // The mute and skip settings are fixed; the matching constructor arguments are not used.
    VastPlayerCreator(
            @NonNull VastModelLoader vastModelLoader,
            @NonNull VisibilityTrackerCreator visibilityTrackerCreator,
            @NonNull PlayerFactory playerFactory,
            boolean autoMute,
            long skipMin,
            long skipMax
    ) {
        this.vastModelLoader = Objects.requireNonNull(vastModelLoader);
        this.visibilityTrackerCreator = Objects.requireNonNull(visibilityTrackerCreator);
        this.playerFactory = Objects.requireNonNull(playerFactory);
        startMuted = true;
        this.skipOffsetMillis = 5000L;
        this.skipThresholdMillis = 15000L;
    }

    /**
     * Checks logger and callback up front; the callback fires later, from the loader's result
     * handler, not from this method.
     */
    final void createPlayer(
            @NonNull Logger logger,
            @NonNull VastVideo vastVideo,
            @NonNull ErrorTracker errorTracker,
            @NonNull Callback<Either<VideoPlayerPresenter, Exception>> callback,
            boolean skipAllowed) {
        Objects.requireNonNull(logger);
        Objects.requireNonNull(callback);
        vastModelLoader.load(
                logger, vastVideo.mediaFile,
                (Either<VideoPlayer, Exception> result) -> onModelLoaded(vastVideo, errorTracker, callback, skipAllowed, result)
        );
    }

    /**
     * The result's right side holds the load failure and its left side holds the player; a null
     * right side is taken as success.
     */
    private void onModelLoaded(
            VastVideo vastVideo,
            ErrorTracker errorTracker,
            Callback<Either<VideoPlayerPresenter, Exception>> callback,
            boolean skipAllowed,
            Either<VideoPlayer, Exception> result) {
        WrapperLinks mediaFile = vastVideo.mediaFile;
        final Exception exception = result.right();
        if (exception == null) {
            // A result that carries neither an exception nor a player fails here with an exception
            // rather than reaching the callback.
            final VideoPlayer player = Objects.requireNonNull(result.left());
            // The check rejects a player whose duration differs from the VAST duration by more
            // than 3000 ms. For example, a declared 30000 ms against a player reporting 33500 ms
            // gives 3500, which is rejected and tracked as 202, while 33000 ms passes.
            if (Math.abs(player.getDuration() - vastVideo.durationMillis) > 3000) {
                errorTracker.track(
                        new TrackingErrorBuilder.Builder(202)
                                .setAdId(mediaFile.adId)
                                .build()
                );
                callback.accept(Either.right(new Exception("Video player expecting different duration")));
                return;
            }
            // A missing dimension, or one that rounds to 0, makes the fitter use 16:9 instead of
            // the media size. For example, 1280 by null gives Size(16, 9), so the fitter never
            // works from a zero dimension.
            final int width = mediaFile.width == null ? 0 : Math.round(mediaFile.width);
            final int height = mediaFile.height == null ? 0 : Math.round(mediaFile.height);
            Size size;
            if (width == 0 || height == 0) {
                size = new Size(16, 9);
            } else {
                size = new Size(width, height);
            }

            final VideoSizeFitter sizeFitter = new VideoSizeFitter(size);
            // The ad is skippable only if its duration exceeds 15000 ms and skipAllowed is set; the
            // skip offset is then 5000 ms.
            final PlaybackConfig config = PlaybackConfig.create(vastVideo, skipOffsetMillis, skipThresholdMillis, skipAllowed);
            // A timed skip policy is used only when the config marks the ad skippable; in every
            // other case skipping is disabled.
            final SkipPolicy skipPolicy;
            if (config == null) {
                skipPolicy = new SkipPolicy.Disabled();
            } else if (config.skippable) {
                skipPolicy = new TimedSkipPolicy(config.skipOffsetMillis, config.durationMillis);
            } else {
                skipPolicy = new SkipPolicy.Disabled();
            }

            // The volume is set before the presenter exists, so this first change reaches no
            // presenter listener; attachView later reads the volume to show the mute state.
            player.setVolume(startMuted ? 0f : 1f);

            // The presenter's constructor registers it as the player's listener, so player events
            // go to it from here on.
            final VideoPlayerPresenter videoPlayerPresenter = new VideoPlayerPresenter(
                    player, vastVideo, sizeFitter, skipPolicy, visibilityTrackerCreator, playerFactory);

            callback.accept(Either.left(videoPlayerPresenter));
        } else {
            // The exception is rethrown only to sort it by type. An unsupported or non-conforming
            // bitstream is tracked as 405 and anything else as 400. The callback gets the original
            // exception in either case.
            try {
                throw exception;
            } catch (UnsupportedBitstreamException |
                    NonConformingBitstreamException videoError) {
                errorTracker.track(
                        new TrackingErrorBuilder.Builder(405)
                                .setAdId(mediaFile.adId)
                                .build()
                );
            } catch (Exception videoError) {
                errorTracker.track(
                        new TrackingErrorBuilder.Builder(400)
                                .setAdId(mediaFile.adId)
                                .build()
                );
            }
            callback.accept(Either.right(exception));
        }
    }
}
