/*
 * Holds a set of URLs, a set of integer error codes and an optional Creative as public final
 * fields, filled in through a mutable Builder. build() runs both sets through Sets.toImmutableSet
 * and passes the creative through unchanged.
 */
package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.collections.Sets;
import com.smaato.sdk.video.vast.model.Creative;

import java.util.Objects;
import java.util.Set;

public final class VastFilter {

    @NonNull
    public final Set<String> urls;

    @NonNull
    public final Set<Integer> errorCodes;

    @Nullable
    public final Creative creative;

    private VastFilter(@NonNull Set<String> urls, @NonNull Set<Integer> errorCodes, @Nullable Creative creative) {
        // The constructor throws NullPointerException on a null set, so urls and errorCodes are
        // never null once constructed. The creative alone may stay null.
        this.urls = Objects.requireNonNull(urls);
        this.errorCodes = Objects.requireNonNull(errorCodes);
        this.creative = creative;
    }

    public static final class Builder {

        @Nullable
        private Set<String> urls;

        @Nullable
        private Set<Integer> errorCodes;

        @Nullable
        private Creative creative;

        @NonNull
        public Builder setUrls(@Nullable Set<String> urls) {
            this.urls = urls;
            return this;
        }

        @NonNull
        public Builder setErrorCodes(@Nullable Set<Integer> errorCodes) {
            this.errorCodes = errorCodes;
            return this;
        }

        @NonNull
        public Builder setCreative(@Nullable Creative creative) {
            this.creative = creative;
            return this;
        }

        @NonNull
        public VastFilter build() {
            return new VastFilter(
                    Sets.toImmutableSet(urls),
                    Sets.toImmutableSet(errorCodes),
                    creative);
        }
    }
}
