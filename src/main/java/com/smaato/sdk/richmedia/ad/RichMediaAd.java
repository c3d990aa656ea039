/*
 * Holds a loaded rich-media ad's markup, its width and height, and the API context of its request.
 */
package com.smaato.sdk.richmedia.ad;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.util.Objects;

/**
 * A loaded rich-media ad: its creative markup, its size in dp and the request it answers.
 */
public final class RichMediaAd {
    @NonNull
    private final String content;
    private final int width;
    private final int height;
    @NonNull
    private final SomaApiContext somaApiContext;

    /**
     * Content and context must not be null; width and height are taken without any check on their
     * range.
     */
    public RichMediaAd(@NonNull String content, int width, int height, @NonNull SomaApiContext somaApiContext) {
        this.content = Objects.requireNonNull(content);
        this.width = width;
        this.height = height;
        this.somaApiContext = Objects.requireNonNull(somaApiContext);
    }

    @NonNull
    public String getContent() {
        return content;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @NonNull
    public SomaApiContext getSomaApiContext() {
        return somaApiContext;
    }
}
