package com.smaato.sdk.interstitial;

import android.app.Activity;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;

/**
 * A loaded interstitial, which the app shows in an activity of its own.
 */
public abstract class InterstitialAd {
    /**
     * The colour around the ad while it is shown.
     */
    protected int backgroundColor = Color.BLACK;

    /**
     * Final, so a null activity always throws here, before any subclass's showAdInternal runs.
     */
    public final void showAd(@NonNull Activity activity) {
        showAdInternal(Objects.requireNonNull(activity));
    }

    /**
     * Receives only a non-null activity, checked by showAd.
     */
    protected abstract void showAdInternal(@NonNull Activity activity);

    @NonNull
    public abstract String getSessionId();

    @Nullable
    public abstract String getCreativeId();

    @NonNull
    public abstract String getAdSpaceId();

    public abstract boolean isAvailableForPresentation();
}
