package com.smaato.sdk.video.vast.browser;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.util.Objects;

/**
 * Opens click-through URLs in an app of the device that views them.
 */
public final class BrowserLauncher {
    @NonNull
    private final Context context;

    public BrowserLauncher(@NonNull Context context) {
        this.context = Objects.requireNonNull(context);
    }

    /**
     * Whether an app of the device views the URL; the ad's context is not asked.
     */
    public boolean canOpen(@NonNull SomaApiContext apiContext, @Nullable String url) {
        // A null URL gives false. Otherwise the result is true only when some activity resolves a
        // plain ACTION_VIEW intent for the parsed URL.
        return url != null && new Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(context.getPackageManager()) != null;
    }
}
