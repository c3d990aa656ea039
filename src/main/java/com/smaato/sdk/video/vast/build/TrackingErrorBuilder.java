/*
 * Holds one VAST error code and, optionally, the ID of the ad it concerns, as an immutable value
 * made through the nested Builder.
 */
package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A VAST error to report: its code and the ad it happened to.
 */
public final class TrackingErrorBuilder {
    public final int errorCode;
    @Nullable
    public final String adId;

    private TrackingErrorBuilder(int errorCode, @Nullable String adId) {
        this.errorCode = errorCode;
        this.adId = adId;
    }

    /**
     * The code is fixed when the Builder is made, and the ad ID stays null unless setAdId is
     * called. Each build call returns a new value carrying the current ad ID.
     */
    public static final class Builder {
        private final int errorCode;
        @Nullable
        private String adId;

        public Builder(int errorCode) {
            this.errorCode = errorCode;
        }

        @NonNull
        public Builder setAdId(@Nullable String adId) {
            this.adId = adId;
            return this;
        }

        @NonNull
        public TrackingErrorBuilder build() {
            return new TrackingErrorBuilder(errorCode, adId);
        }
    }
}
