/*
 * Supplies the file name prefix and suffix that BoundedFileCache asks for through its two
 * overrides, copying both once from a shared constants group during class initialization.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.IOException;

public final class FileQueue extends BoundedFileCache {

    private static String filePrefix = null;
    private static String fileSuffix = null;

    // The names are only loaded when the SDK is enabled
    static {
        Logger.d("Nimbora|SafeDK: Execution> Lio/presage/core/lIIIllll;-><clinit>()V");
        // When DexBridge.isSDKEnabled returns false, initConstants never runs, so both names stay
        // null and the getters hand null to the base class.
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/lIIIllll;-><clinit>()V");
            initConstants();
            instance.stopMeasure("Lio/presage/core/lIIIllll;-><clinit>()V");
        }
    }

    public FileQueue(File dir) throws IOException {
        super(dir);
    }

    static void initConstants() {
        filePrefix = PresageConstants.ConstantsGroup10.value1;
        fileSuffix = PresageConstants.ConstantsGroup10.value2;
    }

    @Override
    protected final String getFilePrefix() {
        return filePrefix;
    }

    @Override
    protected final String getFileSuffix() {
        return fileSuffix;
    }
}
