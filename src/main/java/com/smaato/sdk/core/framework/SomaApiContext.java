package com.smaato.sdk.core.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.util.Objects;

/**
 * The context an ad was loaded in: the ad request it answers, and what the ad server's answer
 * told of it (its session, its creative and when it expires).
 */
public final class SomaApiContext {
    @NonNull
    private final ApiAdRequest apiAdRequest;
    @NonNull
    private final String sessionId;
    @Nullable
    private final String creativeId;
    /**
     * Milliseconds since the epoch, as given; not checked against the clock here.
     */
    private final long expiresAt;

    public SomaApiContext(@NonNull ApiAdRequest apiAdRequest, @NonNull String sessionId,
                          @Nullable String creativeId, long expiresAt) {
        this.apiAdRequest = Objects.requireNonNull(apiAdRequest);
        this.sessionId = Objects.requireNonNull(sessionId);
        this.creativeId = creativeId;
        this.expiresAt = expiresAt;
    }

    @NonNull
    public ApiAdRequest getApiAdRequest() {
        return apiAdRequest;
    }

    @NonNull
    public String getSessionId() {
        return sessionId;
    }

    @Nullable
    public String getCreativeId() {
        return creativeId;
    }

    /**
     * In milliseconds since the epoch.
     */
    public long getExpiresAt() {
        return expiresAt;
    }
}
