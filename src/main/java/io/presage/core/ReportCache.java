/*
 * Configures FileCache for report files with fixed limits: up to 100 rotated files, and a new file
 * once the current one exceeds 10240 bytes or a day passes. The name prefix, suffix and preference
 * name come from PresageConstants and are assigned only when the static SDK check passes.
 */
package io.presage.core;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.IOException;

public final class ReportCache
        extends FileCache {

    private static String fileNamePrefix; // String

    private static String fileNameSuffix; // String

    private static String prefsName; // String

    public ReportCache(Context context, File directory) throws IOException {

        // FileCache clamps these against the bounds below, which also equal 100 and 10240, so both
        // values stay as given.
        super(context, directory, 100, 10240);
    }

    @Override
    protected final String getFilePrefix() {
        return fileNamePrefix;
    }

    @Override
    protected final String getFileSuffix() {
        return fileNameSuffix;
    }

    @Override
    protected final String getPrefsName() {
        return prefsName;
    }

    @Override
    protected final int getMinFiles() {
        return 100;
    }

    @Override
    protected final long getMaxFileSize() {
        // The minimum and maximum are both 10 * 1024 = 10240 bytes, so the size limit is always
        // 10240.
        return 10 * 1024;
    }

    @Override
    protected final long getMinFileSize() {
        return 10 * 1024;
    }

    static void initStaticFields() {
        fileNamePrefix = PresageConstants.ConstantsGroup04.value1;
        fileNameSuffix = PresageConstants.ConstantsGroup04.value2;
        prefsName = PresageConstants.ConstantsGroup04.value3;
    }

    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlIlll;-><clinit>()V");
        // When this check fails, the prefix, suffix and preference name stay null.
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/lIIlIlll;-><clinit>()V");
            initStaticFields();
            instance.stopMeasure("Lio/presage/core/lIIlIlll;-><clinit>()V");
        }
    }

}
