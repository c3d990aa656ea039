/*
 * Reports through ActivityHelper whether an Activity is restricted, shared as a single object in
 * INSTANCE. The static initializer creates that object only when SafeDK reports the SDK enabled,
 * timing the creation with StartTimeStats.
 */
package com.smaato.sdk.richmedia.util;

import android.app.Activity;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Function;

public final class IsRestrictedFunction implements Function {
    /**
     * Stays null whenever the enabled check fails, because createInstance is its only writer.
     */
    public static IsRestrictedFunction INSTANCE = null;

    // The instance is only created while the SDK is enabled in SafeDK.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/util/-$$Lambda$dDks6tV13x-8Ycbv2bHIwH5i8v0;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/util/-$$Lambda$dDks6tV13x-8Ycbv2bHIwH5i8v0;-><clinit>()V");
            createInstance();
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/util/-$$Lambda$dDks6tV13x-8Ycbv2bHIwH5i8v0;-><clinit>()V");
        }
    }

    private IsRestrictedFunction() {
    }

    static void createInstance() {
        // Each call replaces INSTANCE with a new object.
        INSTANCE = new IsRestrictedFunction();
    }

    @Override
    public final Object apply(Object obj) {
        // Non-Activity input throws ClassCastException; the boolean result is autoboxed to satisfy
        // the Object return type.
        return ActivityHelper.isRestricted((Activity) obj);
    }
}
