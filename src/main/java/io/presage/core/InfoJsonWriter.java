/*
 * Serializes an ExtraInfoState entry into six JSON properties, taken from the fields of
 * BaseInfoState. It writes the same six fields as the writer for InfoState, but under names from a
 * different constant group, so the two entry types give differently keyed objects. The names are
 * loaded by the static initializer and only read by fillJson.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class InfoJsonWriter extends PayloadBuilder {

    /**
     * These stay null unless initKeys runs, and fillJson relies on all six being set.
     */
    private static String firstKey  = null;
    private static String secondKey = null;
    private static String thirdKey  = null;
    private static String fourthKey = null;
    private static String fifthKey  = null;
    private static String sixthKey  = null;

    // Keys are only loaded when the SDK is enabled.
    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IllIlIII;-><clinit>()V");
        // A disabled SDK skips initKeys, which leaves the names null for the life of the class.
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/IllIlIII;-><clinit>()V");
            initKeys();
            instance.stopMeasure("Lio/presage/core/IllIlIII;-><clinit>()V");
        }
    }

    static void initKeys() {
        firstKey  = PresageConstants.FourthStrings.firstValue;
        secondKey = PresageConstants.FourthStrings.secondValue;
        thirdKey  = PresageConstants.FourthStrings.thirdValue;
        fourthKey = PresageConstants.FourthStrings.fourthValue;
        fifthKey  = PresageConstants.FourthStrings.fifthValue;
        sixthKey  = PresageConstants.FourthStrings.sixthValue;
    }

    @Override
    protected final void fillJson(JSONObject json, CacheEntry entry) throws
            PayloadException, JSONException {
        // Null and every type other than ExtraInfoState are rejected before any property is
        // written.
        if (!(entry instanceof ExtraInfoState)) {
            throw new PayloadException();
        }
        // The puts run in order, so if one of them throws JSONException, the properties already
        // written stay in json.
        BaseInfoState infoState = (ExtraInfoState) entry;
        json.put(firstKey, infoState.first);
        json.put(secondKey, infoState.second);
        json.put(thirdKey, infoState.third);
        json.put(fourthKey, infoState.fourth);
        json.put(fifthKey, infoState.fifth);
        json.put(sixthKey, infoState.sixth);
    }
}
