/*
 * Serializes an InfoState cache entry into a flat JSON object with six properties, one for each
 * field that the entry inherits from BaseInfoState. The static initializer loads the six property
 * names once per class load, and fillJson reads them on every call, so the names must already be
 * set before any entry is written.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExtendedInfoJsonWriter extends PayloadBuilder {

    /**
     * These names stay null until initKeys runs, and fillJson uses all six of them.
     */
    private static String firstKey   = null;
    private static String secondKey  = null;
    private static String thirdKey   = null;
    private static String fourthKey  = null;
    private static String fifthKey   = null;
    private static String sixthKey   = null;

    // Keys are only loaded when the SDK is enabled.
    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IllIIlll;-><clinit>()V");
        // When this check fails, initKeys is skipped, and every name is still null when fillJson
        // later runs.
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/IllIIlll;-><clinit>()V");
            initKeys();
            instance.stopMeasure("Lio/presage/core/IllIIlll;-><clinit>()V");
        }
    }

    static void initKeys() {
        firstKey   = PresageConstants.FifthStrings.firstValue;
        secondKey  = PresageConstants.FifthStrings.secondValue;
        thirdKey   = PresageConstants.FifthStrings.thirdValue;
        fourthKey  = PresageConstants.FifthStrings.fourthValue;
        fifthKey   = PresageConstants.FifthStrings.fifthValue;
        sixthKey   = PresageConstants.FifthStrings.sixthValue;
    }

    @Override
    protected final void fillJson(JSONObject json, CacheEntry entry) throws
            PayloadException, JSONException {
        // A null entry also fails instanceof, so it gets the same PayloadException as an entry of
        // the wrong type, and json is left untouched.
        if (!(entry instanceof InfoState)) {
            throw new PayloadException();
        }
        // The entry is held as BaseInfoState, so the six fields below are resolved on that type. A
        // null field value makes org.json drop the property instead of storing null.
        BaseInfoState infoState = (InfoState) entry;
        json.put(firstKey, infoState.first);
        json.put(secondKey, infoState.second);
        json.put(thirdKey, infoState.third);
        json.put(fourthKey, infoState.fourth);
        json.put(fifthKey, infoState.fifth);
        json.put(sixthKey, infoState.sixth);
    }
}
