package com.smaato.sdk.core.config;

import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdStateMachine;

/**
 * How an ad module's repository keeps ads: how many of one ad type it caches and loads at once,
 * and the state in which a cached ad is used up.
 */
public final class Configuration {
    public final int cachingCapacity;
    @Nullable
    public final AdStateMachine.State usedUpState;

    /**
     * Both are stored as given, with no check on the capacity's range.
     */
    public Configuration(int cachingCapacity, @Nullable AdStateMachine.State usedUpState) {
        this.cachingCapacity = cachingCapacity;
        this.usedUpState = usedUpState;
    }
}
