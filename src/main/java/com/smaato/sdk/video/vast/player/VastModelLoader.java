package com.smaato.sdk.video.vast.player;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Either;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.fi.Callback;
import com.smaato.sdk.video.vast.model.WrapperLinks;

/**
 * Prepares a media file in a new video player: the callback gets the player once it can play, or
 * the failure, after which the player is released.
 */
public final class VastModelLoader {
    @NonNull
    private final PlayerFactory playerFactory;

    public VastModelLoader(@NonNull PlayerFactory playerFactory) {
        this.playerFactory = Objects.requireNonNull(playerFactory);
    }

    /**
     * The callback gets either a prepared player, which the caller then owns and must release, or
     * the error.
     */
    void load(@NonNull Logger logger, @NonNull WrapperLinks mediaFile, @NonNull Callback<Either<VideoPlayer, Exception>> callback) {
        VideoPlayer player = playerFactory.createVideoPlayer(logger);
        player.prepare(mediaFile.url, error -> {
            if (error == null) {
                callback.accept(Either.left(player));
            } else {
                // Released before the callback, so the caller never receives a failed player.
                player.release();
                callback.accept(Either.right(error));
            }
        });
    }
}
