package com.smaato.sdk.video.vast.model;

import androidx.annotation.Nullable;

/**
 * A linear creative's icon: the URL of its resource and where a click goes.
 */
public final class Icon {
    @Nullable
    public final String resourceUrl;
    @Nullable
    public final String clickThrough;

    /**
     * Either value may be null: the parser fills each from the icon's children and leaves the
     * missing one null.
     */
    public Icon(@Nullable String resourceUrl, @Nullable String clickThrough) {
        this.resourceUrl = resourceUrl;
        this.clickThrough = clickThrough;
    }
}
