package com.smaato.sdk.core.util;

import android.content.Context;

import androidx.annotation.NonNull;

public final class UIUtils {
    private UIUtils() {
    }

    /**
     * The size in pixels of a size in dp on the context's display.
     */
    public static int dpToPx(@NonNull Context context, float dp) {
        // Rounded to the nearest pixel: 10 dp at density 2.625 is 26.25, so 26 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
