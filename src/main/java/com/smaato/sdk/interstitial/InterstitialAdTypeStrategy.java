/*
 * Describes the interstitial ad type for the repository: a key built from a format key and a
 * variant, with InterstitialAdPresenter as its presenter class.
 */
package com.smaato.sdk.interstitial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.repository.AdTypeStrategy;
import com.smaato.sdk.core.util.Joiner;
import com.smaato.sdk.core.util.Objects;

final class InterstitialAdTypeStrategy implements AdTypeStrategy {

    @NonNull
    private final String formatKey;

    @NonNull
    private final String variant;

    InterstitialAdTypeStrategy(@NonNull String formatKey, @NonNull String variant) {
        this.formatKey = Objects.requireNonNull(formatKey);
        this.variant = Objects.requireNonNull(variant);
    }

    @Override
    @NonNull
    public final String getUniqueKeyForType() {
        // Joins the two parts with an underscore; for example, formatKey "x" and variant "y" give
        // "x_y".
        return Joiner.join("_", formatKey, variant);
    }

    @Override
    @NonNull
    public final Class<? extends AdPresenter> getAdPresenterClass() {
        return InterstitialAdPresenter.class;
    }

    /**
     * Equality and hashCode both use exactly formatKey and variant, so equal strategies always
     * hash alike.
     */
    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InterstitialAdTypeStrategy that = (InterstitialAdTypeStrategy) o;

        if (!formatKey.equals(that.formatKey)) return false;
        return variant.equals(that.variant);
    }

    @Override
    public final int hashCode() {
        int result = formatKey.hashCode();
        // Standard combination of the two field hashes using a multiplier of 31.
        result = 31 * result + variant.hashCode();
        return result;
    }
}
