package com.smaato.sdk.core.util;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Takes the view out of its parent; a view without one stays as it is.
     */
    public static void removeFromParent(@NonNull View view) {
        // instanceof is false for null, so a detached view passes through untouched.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
