/*
 * Contract for building the VastPlayerView that a widget hosts; an implementation must return a
 * non-null view for the given context.
 */
package com.smaato.sdk.video.vast.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.smaato.sdk.video.vast.player.VastPlayerView;

public interface PlayerViewFactory {

    @NonNull
    VastPlayerView createPlayerView(@NonNull Context context);
}
