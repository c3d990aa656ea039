/*
 * Serializes a ShortEventData cache entry into a JSON object with two key/value pairs, whose keys
 * come from StringConstants.ShortEventStrings. The static initializer loads those keys only when
 * DexBridge reports the io.presage SDK enabled, timing the load with StartTimeStats; otherwise
 * both keys stay null. fillJson rejects any other CacheEntry type with PayloadException before
 * writing anything.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShortEventJsonWriter extends PayloadBuilder {
    private static String jsonKeyOne;
    private static String jsonKeyTwo;

    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IllIlIlI;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/IllIlIlI;-><clinit>()V");
            initJsonKeys();
            instance.stopMeasure("Lio/presage/core/IllIlIlI;-><clinit>()V");
        }
    }

    @Override // io.presage.core.PayloadBuilder
    protected final void fillJson(JSONObject jSONObject, CacheEntry cacheEntry) throws PayloadException, JSONException {
        // Checking the type first means a mismatched entry leaves the JSON object unchanged.
        if (!(cacheEntry instanceof ShortEventData)) {
            throw new PayloadException();
        }
        ShortEventData shortEventData = (ShortEventData) cacheEntry;
        jSONObject.put(jsonKeyOne, shortEventData.firstField);
        jSONObject.put(jsonKeyTwo, shortEventData.secondField);
    }

    /**
     * Key names come from ShortEventStrings; they are assigned only by the static initializer.
     */
    static void initJsonKeys() {
        jsonKeyOne = StringConstants.ShortEventStrings.jsonKeyOne;
        jsonKeyTwo = StringConstants.ShortEventStrings.jsonKeyTwo;
    }
}
