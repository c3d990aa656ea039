package com.smaato.sdk.unifiedbidding;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.repository.AdTypeStrategy;
import com.smaato.sdk.core.util.Joiner;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;

import java.util.List;

/**
 * An ad type strategy whose cache key is made from a presenter class plus an ordered list of key
 * parts.
 */
public final class PresenterTypeStrategy implements AdTypeStrategy {

    @NonNull
    private final Class<? extends AdPresenter> presenterClass;
    @NonNull
    private final List<?> keys;

    /**
     * Creates AdTypeStrategy
     *
     * @param presenterClass a presenter class
     * @param keys           a list of parameters that can be used to form a unique key for ad instance of
     *                       the same type.
     */
    public PresenterTypeStrategy(@NonNull Class<? extends AdPresenter> presenterClass,
                          @NonNull List<?> keys) {
        this.presenterClass = Objects.requireNonNull(presenterClass);
        // The keys are copied into an immutable list, so later changes to the caller's list do not
        // alter the key.
        this.keys = Lists.toImmutableList(Objects.requireNonNull(keys));
    }

    @Override
    @NonNull
    public final String getUniqueKeyForType() {
        // Parts are joined with "_". For example, ("p1", "u1", 2) gives "p1_u1_2". Parts that
        // themselves contain "_" can therefore produce the same key.
        return Joiner.join("_", keys);
    }

    @Override
    @NonNull
    public final Class<? extends AdPresenter> getAdPresenterClass() {
        return presenterClass;
    }
}
