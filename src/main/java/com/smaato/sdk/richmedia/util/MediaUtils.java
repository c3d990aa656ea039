package com.smaato.sdk.richmedia.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;

/**
 * The media that the rich-media web views put into their pages: the MRAID script that the
 * creative calls.
 */
public final class MediaUtils {
    /**
     * This is an asset file name. Every getMraidScript call reads the file again, since nothing is
     * cached here.
     */
    private static final String MRAID_SCRIPT = "smaato_sdk_richmedia_mraid.js";

    @NonNull
    private final Context context;
    @NonNull
    private final Logger logger;

    public MediaUtils(@NonNull Context context, @NonNull Logger logger) {
        this.context = Objects.requireNonNull(context);
        this.logger = Objects.requireNonNull(logger);
    }

    @NonNull
    public String getMraidScript() {
        return RichMediaUtils.readAssetFile(context, logger, MRAID_SCRIPT);
    }
}
