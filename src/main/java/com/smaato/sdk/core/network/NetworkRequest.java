package com.smaato.sdk.core.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;

/**
 * A GET of the URL, or a POST of a JSON body to it when a body is given.
 */
public final class NetworkRequest {
    @NonNull
    public final String url;
    @Nullable
    public final String jsonBody;

    public NetworkRequest(@NonNull String url, @Nullable String jsonBody) {
        this.url = Objects.requireNonNull(url);
        // A null body means GET; any non-null body means a POST of that JSON.
        this.jsonBody = jsonBody;
    }
}
