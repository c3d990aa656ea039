package com.smaato.sdk.core.ad;

import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;

/**
 * The size a full-screen ad is asked for in the screen's orientation.
 */
public final class FullscreenAdDimensionMapper {
    @NonNull
    public AdDimension getDimension(@NonNull Context context) {
        // Only landscape gives the landscape size; any other orientation, undefined included, gets
        // the portrait size, 320 by 480.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? AdDimension.FULLSCREEN_LANDSCAPE : AdDimension.FULLSCREEN_PORTRAIT;
    }
}
