package com.smaato.sdk.core.tracker;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Makes visibility trackers that share one rule: the given share of a view's area on screen
 * for the given time.
 */
public final class VisibilityTrackerCreator {
    private final double visibilityRatio;
    private final long visibleTimeMillis;

    /**
     * A ratio above 1 never passes. At 0 any on-screen part passes, since getGlobalVisibleRect
     * must still return true.
     */
    public VisibilityTrackerCreator(double visibilityRatio, long visibleTimeMillis) {
        this.visibilityRatio = visibilityRatio;
        this.visibleTimeMillis = visibleTimeMillis;
    }

    /**
     * Starts tracking the view at once; call on the main thread.
     */
    @NonNull
    public VisibilityTracker createTracker(@NonNull View view, @NonNull VisibilityTracker.Listener listener) {
        // Each tracker checks on its own; destroy each one that is no longer needed.
        return new VisibilityTracker(view, visibilityRatio, visibleTimeMillis, listener);
    }
}
