/*
 * Scales the stored video size to the largest size that fits a given area while keeping its aspect
 * ratio, then tells the view the result.
 */
package com.smaato.sdk.video.vast.player;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Size;

public final class VideoSizeFitter {

    @NonNull
    private final Size size;

    VideoSizeFitter(@NonNull Size size) {
        this.size = size;
    }

    public final void fit(@NonNull VastPlayerView view, int width, int height) {
        final float videoAspectRatio = size.width / (float) size.height;
        final float screenAspectRatio = width / (float) height;
        final int resultWidth;
        final int resultHeight;

        // For a 16x9 video in a 1000x1000 area, the area's ratio of 1.0 is below the video's ratio
        // of about 1.78. The width therefore fills at 1000 and the height becomes round(9 * 62.5)
        // = 563.
        if (screenAspectRatio > videoAspectRatio) {
            resultHeight = height;
            final float scale = height / (float) size.height;
            final float newWidth = size.width * scale;
            resultWidth = Math.round(newWidth);
        } else {
            resultWidth = width;
            final float scale = width / (float) size.width;
            final float newHeight = size.height * scale;
            resultHeight = Math.round(newHeight);
        }
        view.onSurfaceSizeChanged(resultWidth, resultHeight);
    }

}
