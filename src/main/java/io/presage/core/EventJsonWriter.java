/*
 * Serializes an ImpressionData cache entry into a JSON object by writing its eight fields under
 * eight keys copied from StringConstants.ThirdStrings. The static initializer logs its run and
 * loads those keys only when DexBridge reports the io.presage SDK enabled, timing the load with
 * StartTimeStats. If the SDK is reported disabled, every key stays null. fillJson relies on the
 * keys already being loaded when it is called.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventJsonWriter extends PayloadBuilder {
    private static String jsonKey1;
    private static String jsonKey2;
    private static String jsonKey3;
    private static String jsonKey4;
    private static String jsonKey5;
    private static String jsonKey6;
    private static String jsonKey7;
    private static String jsonKey8;

    static {
        // Key loading sits inside the enabled check, so a disabled SDK leaves jsonKey1 to jsonKey8
        // unassigned for the life of the class.
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IllIlIIl;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/IllIlIIl;-><clinit>()V");
            initJsonKeys();
            instance.stopMeasure("Lio/presage/core/IllIlIIl;-><clinit>()V");
        }
    }

    @Override // io.presage.core.PayloadBuilder
    protected final void fillJson(JSONObject jSONObject, CacheEntry cacheEntry) throws PayloadException, JSONException {
        // A wrong entry type is rejected before any put, so the passed object is left untouched.
        if (!(cacheEntry instanceof ImpressionData)) {
            throw new PayloadException();
        }
        ImpressionData impressionData = (ImpressionData) cacheEntry;
        // Pairing is by position: firstField goes under jsonKey1, secondField under jsonKey2, and
        // so on through the eighth.
        jSONObject.put(jsonKey1, impressionData.firstField);
        jSONObject.put(jsonKey2, impressionData.secondField);
        jSONObject.put(jsonKey3, impressionData.thirdField);
        jSONObject.put(jsonKey4, impressionData.fourthField);
        jSONObject.put(jsonKey5, impressionData.fifthField);
        jSONObject.put(jsonKey6, impressionData.sixthField);
        jSONObject.put(jsonKey7, impressionData.seventhField);
        jSONObject.put(jsonKey8, impressionData.eighthField);
    }

    static void initJsonKeys() {
        jsonKey1 = StringConstants.ThirdStrings.firstValue;
        jsonKey2 = StringConstants.ThirdStrings.secondValue;
        jsonKey3 = StringConstants.ThirdStrings.thirdValue;
        jsonKey4 = StringConstants.ThirdStrings.fourthValue;
        jsonKey5 = StringConstants.ThirdStrings.fifthValue;
        jsonKey6 = StringConstants.ThirdStrings.sixthValue;
        jsonKey7 = StringConstants.ThirdStrings.seventhValue;
        jsonKey8 = StringConstants.ThirdStrings.eighthValue;
    }
}
