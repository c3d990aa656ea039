package com.smaato.sdk.richmedia.util;

import android.app.Activity;

import androidx.annotation.NonNull;

final class ActivityConfigChecker {
    private ActivityConfigChecker() {
    }

    /**
     * True when a rotation recreates the activity, which would drop the ad's state.
     */
    static boolean isRestricted(@NonNull Activity activity) {
        // This delegates to RichMediaUtils and adds no check of its own.
        return RichMediaUtils.isRecreatedOnConfigChange(activity);
    }
}
