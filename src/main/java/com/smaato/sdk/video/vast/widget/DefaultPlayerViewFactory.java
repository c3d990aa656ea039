/*
 * Default PlayerViewFactory: each call returns a new VastVideoPlayer built on the given context,
 * so every widget gets its own player view.
 */
package com.smaato.sdk.video.vast.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.smaato.sdk.video.vast.player.VastPlayerView;

public final class DefaultPlayerViewFactory implements PlayerViewFactory {

    @NonNull
    @Override
    public final VastPlayerView createPlayerView(@NonNull Context context) {
        return new VastVideoPlayer(context);
    }
}
