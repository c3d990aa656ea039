/*
 * Defers an action until a view has been laid out.
 */
package com.smaato.sdk.richmedia.mraid;

import android.view.View;

import androidx.annotation.NonNull;

public final class MraidViewUtils {
    private MraidViewUtils() {
    }

    /**
     * Runs the action once, after the view's next layout pass.
     */
    public static void runOnLayout(@NonNull View view, @NonNull Runnable action) {
        // The listener waits for the next layout change after this call, and a layout that has
        // already happened does not trigger it.
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The listener removes itself before the action runs, so a layout the action
                // causes cannot run it again.
                v.removeOnLayoutChangeListener(this);
                action.run();
            }
        });
    }
}
