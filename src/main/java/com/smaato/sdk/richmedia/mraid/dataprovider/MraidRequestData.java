/*
 * Gathers the app's package name and the publisher and ad space ids for the creative's MRAID
 * environment.
 */
package com.smaato.sdk.richmedia.mraid.dataprovider;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.util.Objects;

/**
 * What the creative's MRAID environment tells about the app and the ad request.
 */
public final class MraidRequestData {
    @NonNull
    public final String packageName;
    @NonNull
    public final String publisherId;
    @NonNull
    public final String adSpaceId;

    /**
     * Only the publisher and ad space ids are taken from the request, and the request itself is
     * not kept.
     */
    private MraidRequestData(@NonNull String packageName, @NonNull ApiAdRequest apiAdRequest) {
        this.packageName = packageName;
        this.publisherId = apiAdRequest.publisherId;
        this.adSpaceId = apiAdRequest.adSpaceId;
    }

    /**
     * The builder is the only way to create one, and it refuses a null package name or request.
     */
    public static final class Builder {
        @NonNull
        private final String packageName;
        @NonNull
        private final ApiAdRequest apiAdRequest;

        public Builder(@NonNull String packageName, @NonNull ApiAdRequest apiAdRequest) {
            this.packageName = Objects.requireNonNull(packageName);
            this.apiAdRequest = Objects.requireNonNull(apiAdRequest);
        }

        @NonNull
        public MraidRequestData build() {
            return new MraidRequestData(packageName, apiAdRequest);
        }
    }
}
