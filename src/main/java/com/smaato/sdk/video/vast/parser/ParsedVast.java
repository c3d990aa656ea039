/*
 * Pairs a result with the errors met while reading it, made through a Builder; a value and errors
 * can both be present when some parts were skipped.
 */
package com.smaato.sdk.video.vast.parser;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.collections.Lists;

import java.util.Collections;
import java.util.List;

/**
 * What parsing gave: the value, or null when it could not be made, and the errors met on the way.
 */
public final class ParsedVast<T> {
    @Nullable
    public final T value;
    @NonNull
    public final List<ParseResult> errors;

    private ParsedVast(@Nullable T value, @NonNull List<ParseResult> errors) {
        this.value = value;
        this.errors = errors;
    }

    public static final class Builder<T> {
        @Nullable
        private T value;
        /**
         * Starts empty, so a Builder used without setErrors gives a result with no errors.
         */
        @NonNull
        private List<ParseResult> errors = Collections.emptyList();

        /**
         * Null is allowed and means the value couldn't be made.
         */
        @NonNull
        public Builder<T> setVast(@Nullable T value) {
            this.value = value;
            return this;
        }

        @NonNull
        public Builder<T> setErrors(@NonNull List<ParseResult> errors) {
            this.errors = errors;
            return this;
        }

        @NonNull
        public ParsedVast<T> build() {
            return new ParsedVast<>(value, Lists.toImmutableList(errors));
        }
    }
}
