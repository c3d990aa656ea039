/*
 * Builds a lookup table that turns each AdLoader.Error constant into a fixed case number from 1 to
 * 12, keyed by the constant's ordinal(). The static block fills the table once, when the class is
 * first loaded, and only if DexBridge reports the SDK as enabled; otherwise errorOrdinals stays
 * null. Readers index errorOrdinals with error.ordinal() and get either a case number or 0.
 */
package com.smaato.sdk.banner.widget;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.ad.AdLoader;

final class AdLoaderErrorOrdinalMap {
    /**
     * Indexed by AdLoader.Error.ordinal(), so NO_AD's slot holds 1 and CANCELLED's slot holds 12;
     * it is null until initOrdinals runs.
     */
    static int[] errorOrdinals = null;

    // The table is only filled when the SDK is enabled.
    static {
        // The log call comes before the enabled check, so it is written whether or not the table
        // gets built.
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/banner/widget/b$1;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            // The timing covers only the table build, and startMeasure and stopMeasure use the
            // same key string so the two calls pair up.
            instance.startMeasure("com.smaato", "Lcom/smaato/sdk/banner/widget/b$1;-><clinit>()V");
            initOrdinals();
            instance.stopMeasure("Lcom/smaato/sdk/banner/widget/b$1;-><clinit>()V");
        }
    }

    static void initOrdinals() {
        // Sizing from values() at run time keeps every ordinal in bounds, and Java fills the new
        // array with 0.
        errorOrdinals = new int[AdLoader.Error.values().length];
        try {
            // Case numbers start at 1 because 0 marks an unmapped constant.
            errorOrdinals[AdLoader.Error.NO_AD.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        // Each assignment has its own try, so a constant missing at run time throws
        // NoSuchFieldError that skips only its own slot, which stays 0, and the later entries are
        // still set.
        try {
            errorOrdinals[AdLoader.Error.BAD_REQUEST.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            errorOrdinals[AdLoader.Error.PRESENTER_BUILDER_GENERIC.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            errorOrdinals[AdLoader.Error.INVALID_RESPONSE.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            errorOrdinals[AdLoader.Error.API.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            errorOrdinals[AdLoader.Error.CONFIGURATION_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            errorOrdinals[AdLoader.Error.INTERNAL.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        try {
            errorOrdinals[AdLoader.Error.TTL_EXPIRED.ordinal()] = 8;
        } catch (NoSuchFieldError unused) {
        }
        try {
            errorOrdinals[AdLoader.Error.NETWORK.ordinal()] = 9;
        } catch (NoSuchFieldError unused) {
        }
        try {
            errorOrdinals[AdLoader.Error.NO_CONNECTION.ordinal()] = 10;
        } catch (NoSuchFieldError unused) {
        }
        try {
            errorOrdinals[AdLoader.Error.CREATIVE_RESOURCE_EXPIRED.ordinal()] = 11;
        } catch (NoSuchFieldError unused) {
        }
        // The last entry: CANCELLED gets 12, the highest case number.
        try {
            errorOrdinals[AdLoader.Error.CANCELLED.ordinal()] = 12;
        } catch (NoSuchFieldError unused) {
        }
    }
}
