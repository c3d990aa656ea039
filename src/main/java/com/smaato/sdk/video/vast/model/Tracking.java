/*
 * Builds a Tracking through its Builder: the setters go in any order, then build checks that an
 * event and a URL are there, so every Tracking object has both.
 */
package com.smaato.sdk.video.vast.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.video.vast.exceptions.VastBuildException;

/**
 * A Tracking element: the event it tracks, its offset (for progress) and its URL.
 */
public final class Tracking {
    @NonNull
    public final VastEvent vastEvent;
    @Nullable
    public final String offset;
    @NonNull
    public final String url;

    /**
     * Private, so Builder.build is the only way to get a Tracking.
     */
    private Tracking(@NonNull VastEvent vastEvent, @Nullable String offset, @NonNull String url) {
        this.vastEvent = vastEvent;
        this.offset = offset;
        this.url = url;
    }

    /**
     * Each setter overwrites the previous value; calling build again gives a new Tracking from the
     * current values.
     */
    public static final class Builder {
        @Nullable
        private VastEvent vastEvent;
        @Nullable
        private String offset;
        @Nullable
        private String url;

        public void setVastEvent(@Nullable VastEvent vastEvent) {
            this.vastEvent = vastEvent;
        }

        public void setOffset(@Nullable String offset) {
            this.offset = offset;
        }

        public void setUrl(@Nullable String url) {
            this.url = url;
        }

        /**
         * Throws VastBuildException without an event or a URL.
         */
        @NonNull
        public Tracking build() throws VastBuildException {
            // An empty URL fails like a missing one; the offset may stay null, even for a progress
            // event.
            if (vastEvent == null || url == null || url.isEmpty()) {
                throw new VastBuildException("Tracking needs an event and a URL");
            }
            return new Tracking(vastEvent, offset, url);
        }
    }
}
