package com.smaato.sdk.richmedia.util;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class ActivityHelper {
    private ActivityHelper() {
    }

    /**
     * True when the activity is on its way out, so it can host no ad content.
     */
    public static boolean isRestricted(@NonNull Activity activity) {
        // isFinishing covers an activity that has been asked to finish; isDestroyed covers one
        // whose onDestroy has already run.
        return activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The activity's content view, over which expanded and resized ads are shown.
     */
    @NonNull
    public static ViewGroup getContentView(@NonNull Activity activity) {
        return activity.findViewById(android.R.id.content);
    }
}
