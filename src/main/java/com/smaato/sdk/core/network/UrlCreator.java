/*
 * Builds java.net.URL objects and reads URL parts with Android's Uri parser, in one object that
 * the network layer binds as a singleton.
 */
package com.smaato.sdk.core.network;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Makes URLs from their text and reads their parts.
 */
public final class UrlCreator {
    @NonNull
    public URL createUrl(@NonNull String url) throws MalformedURLException {
        // Throws MalformedURLException for text without a known protocol, such as
        // "example.com/path".
        return new URL(url);
    }

    @Nullable
    public String extractScheme(@NonNull String url) {
        // Null when the text has no scheme, as in "//host/path".
        return Uri.parse(url).getScheme();
    }

    @Nullable
    public String extractHostname(@NonNull String url) {
        return Uri.parse(url).getHost();
    }
}
