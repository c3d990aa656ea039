/*
 * Writes the single value field of a ValueState entry into the target JSON object, under one
 * property name loaded when the class is initialized. Any other entry type, or a null entry, is
 * refused with PayloadException.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class IdJsonWriter extends PayloadBuilder {

    private static String valueKey = null;

    // Keys are only loaded when the SDK is enabled.
    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IllIIllI;-><clinit>()V");
        // If the SDK is disabled, valueKey stays null for the life of the class, and fillJson then
        // passes a null name to put.
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/IllIIllI;-><clinit>()V");
            initKeys();
            instance.stopMeasure("Lio/presage/core/IllIIllI;-><clinit>()V");
        }
    }

    static void initKeys() {
        valueKey = PresageConstants.ValueStateStrings.valueKey;
    }

    @Override
    protected final void fillJson(JSONObject json, CacheEntry entry) throws
            PayloadException, JSONException {
        if (!(entry instanceof ValueState)) {
            throw new PayloadException();
        }
        ValueState valueState = (ValueState) entry;
        // A null value removes the property rather than storing null.
        json.put(valueKey, valueState.value);
    }
}
