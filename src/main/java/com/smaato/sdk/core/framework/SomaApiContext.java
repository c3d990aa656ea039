package com.smaato.sdk.core.framework;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.util.Objects;

/**
 * The context an ad was loaded in: the ad request it answers.
 */
public final class SomaApiContext {
    @NonNull
    private final ApiAdRequest apiAdRequest;

    public SomaApiContext(@NonNull ApiAdRequest apiAdRequest) {
        this.apiAdRequest = Objects.requireNonNull(apiAdRequest);
    }

    @NonNull
    public ApiAdRequest getApiAdRequest() {
        return apiAdRequest;
    }
}
