/*
 * Writes the two fields of a PairState entry as two JSON properties, using names loaded once by
 * the static initializer. An entry of any other type, or a null entry, raises PayloadException
 * before anything is written.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class PairJsonWriter extends PayloadBuilder {

    private static String firstKey  = null;
    private static String secondKey = null;

    // Keys are only loaded when the SDK is enabled.
    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IllIIlII;-><clinit>()V");
        // Skipping initKeys here leaves both names null when fillJson later calls put.
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/IllIIlII;-><clinit>()V");
            initKeys();
            instance.stopMeasure("Lio/presage/core/IllIIlII;-><clinit>()V");
        }
    }

    static void initKeys() {
        firstKey  = PresageConstants.PairStateStrings.firstKey;
        secondKey = PresageConstants.PairStateStrings.secondKey;
    }

    @Override
    protected final void fillJson(JSONObject json, CacheEntry entry) throws
            PayloadException, JSONException {
        if (!(entry instanceof PairState)) {
            throw new PayloadException();
        }
        PairState pairState = (PairState) entry;
        // first is written before second, so if the second put throws, json keeps the first
        // property. A null field value removes its property rather than storing null.
        json.put(firstKey, pairState.first);
        json.put(secondKey, pairState.second);
    }
}
