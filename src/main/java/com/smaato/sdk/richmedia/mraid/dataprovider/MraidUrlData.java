package com.smaato.sdk.richmedia.mraid.dataprovider;

import androidx.annotation.Nullable;

/**
 * The URL that an MRAID expand names, if any.
 */
public final class MraidUrlData {
    @Nullable
    public final String url;

    public MraidUrlData(@Nullable String url) {
        this.url = url;
    }
}
