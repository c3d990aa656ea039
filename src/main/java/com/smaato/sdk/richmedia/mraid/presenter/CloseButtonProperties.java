package com.smaato.sdk.richmedia.mraid.presenter;

import android.graphics.Rect;

import androidx.annotation.NonNull;

/**
 * A resize: where the close button sits in the resized ad (a Gravity) and the ad's new bounds in
 * dp, relative to its place in the layout.
 */
public final class CloseButtonProperties {
    public final int position;
    @NonNull
    public final Rect bounds;

    /**
     * Package-private, so only code in the presenter package, such as the resize command, creates
     * these.
     */
    CloseButtonProperties(int position, @NonNull Rect bounds) {
        this.position = position;
        this.bounds = bounds;
    }
}
