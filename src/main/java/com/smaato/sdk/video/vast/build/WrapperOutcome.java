/*
 * Pairs a set of integer error codes with optional WrapperLinks, assembled through a Builder whose
 * build() passes the codes through Sets.toImmutableSet and the links as given. The error set is
 * checked non-null in the constructor, while links may be null.
 */
package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.collections.Sets;
import com.smaato.sdk.video.vast.model.WrapperLinks;

import java.util.Objects;
import java.util.Set;

public final class WrapperOutcome {

    @NonNull
    public final Set<Integer> errorCodes;

    @Nullable
    public final WrapperLinks links;

    private WrapperOutcome(@NonNull Set<Integer> errorCodes, @Nullable WrapperLinks links) {
        this.errorCodes = Objects.requireNonNull(errorCodes);
        this.links = links;
    }

    public static final class Builder {

        @Nullable
        private Set<Integer> errorCodes;

        @Nullable
        private WrapperLinks links;

        @NonNull
        public Builder setLinks(@Nullable WrapperLinks links) {
            this.links = links;
            return this;
        }

        @NonNull
        public Builder setErrorCodes(@Nullable Set<Integer> errorCodes) {
            this.errorCodes = errorCodes;
            return this;
        }

        @NonNull
        public WrapperOutcome build() {
            return new WrapperOutcome(
                    Sets.toImmutableSet(errorCodes),
                    links);
        }
    }
}
