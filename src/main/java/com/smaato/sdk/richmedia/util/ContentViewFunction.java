/*
 * Maps an Activity to its content view through ActivityHelper, shared as a single object in
 * INSTANCE. The static initializer creates that object only when SafeDK reports the SDK enabled,
 * timing the creation with StartTimeStats.
 */
package com.smaato.sdk.richmedia.util;

import android.app.Activity;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Function;

public final class ContentViewFunction implements Function {
    /**
     * Stays null when the enabled check fails, since createInstance is the only code that assigns
     * it.
     */
    public static ContentViewFunction INSTANCE = null;

    // The instance is only created while the SDK is enabled in SafeDK.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/util/-$$Lambda$HPhm6VzBp-sCIW7F-6tq3sk-Ze4;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/util/-$$Lambda$HPhm6VzBp-sCIW7F-6tq3sk-Ze4;-><clinit>()V");
            createInstance();
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/util/-$$Lambda$HPhm6VzBp-sCIW7F-6tq3sk-Ze4;-><clinit>()V");
        }
    }

    private ContentViewFunction() {
    }

    static void createInstance() {
        INSTANCE = new ContentViewFunction();
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be an Activity; any other type throws ClassCastException.
        return ActivityHelper.getContentView((Activity) obj);
    }
}
