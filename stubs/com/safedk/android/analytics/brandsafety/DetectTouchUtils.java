/*
 * Stand-in for SafeDK's brand-safety touch detection (outside code: SafeDK's build step injects the
 * real runtime into the host app). Records each touch an ad activity receives in the Android log.
 */
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

public final class DetectTouchUtils {
    private DetectTouchUtils() {
    }

    public static void activityOnTouch(MotionEvent event) {
        Log.d("SafeDK", "touch " + MotionEvent.actionToString(event.getActionMasked()) + " at " + event.getX() + "," + event.getY());
    }
}
