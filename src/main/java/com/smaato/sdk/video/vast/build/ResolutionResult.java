package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.collections.Sets;

import java.util.Set;

/**
 * What resolving gave: the ad, or null, and the VAST error codes met on the way.
 */
public final class ResolutionResult<T> {
    @Nullable
    public final T value;
    @NonNull
    public final Set<Integer> errors;

    private ResolutionResult(@Nullable T value, @NonNull Set<Integer> errors) {
        this.value = value;
        this.errors = errors;
    }

    @NonNull
    static <T> ResolutionResult<T> ofErrors(@NonNull Set<Integer> errors) {
        return new Builder<T>().setErrors(errors).build();
    }

    /**
     * Unset fields stay null, and calling a setter again replaces the earlier value.
     */
    public static final class Builder<T> {
        @Nullable
        private T value;
        @Nullable
        private Set<Integer> errors;

        @NonNull
        public Builder<T> setResult(@Nullable T value) {
            this.value = value;
            return this;
        }

        /**
         * Keeps the set itself, so codes added to it before build still count.
         */
        @NonNull
        public Builder<T> setErrors(@Nullable Set<Integer> errors) {
            this.errors = errors;
            return this;
        }

        @NonNull
        public ResolutionResult<T> build() {
            // The copy is taken here: the set passed to setErrors can change until build, but not
            // after.
            return new ResolutionResult<>(value, Sets.toImmutableSet(errors));
        }
    }
}
