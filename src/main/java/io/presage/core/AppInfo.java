package io.presage.core;

import android.content.Context;

/**
 * What the error reports say about the reporting SDK.
 */
public final class AppInfo {
    public final String sdkName;

    private AppInfo(String sdkName) {
        this.sdkName = sdkName;
    }

    /**
     * The SDK's name is the package of its core.
     */
    public static AppInfo from(Context context) {
        // Gives "io.presage.core", the package this class is in, whatever context is passed.
        return new AppInfo(AppInfo.class.getPackage().getName());
    }
}
