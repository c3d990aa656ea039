/*
 * Turns an IdValueList cache entry into a JSON array of small objects, one per pair, each holding
 * the pair's key and value, and stores the array in the caller's object under one key. The three
 * key names are copied from PresageConstants once, when the class loads, and only if the SDK check
 * passes. fillJson reads them on every call.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IdValueListSerializer
        extends PayloadBuilder
{

    // SafeDK instrumentation: the keys are only initialized when the SDK is enabled
    static
    {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IlIlIllI;-><clinit>()V");
        // If this check fails, initKeys never runs and all three key fields keep their default of
        // null.
        if (DexBridge.isSDKEnabled("io.presage"))
        {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/IlIlIllI;-><clinit>()V");
            initKeys();
            instance.stopMeasure("Lio/presage/core/IlIlIllI;-><clinit>()V");
        }
    }

    static void initKeys()
    {
        arrayKey = PresageConstants.IdValueListStrings.arrayKey;
        itemFirstKey = PresageConstants.IdValueListStrings.itemFirstKey;
        itemSecondKey = PresageConstants.IdValueListStrings.itemSecondKey;
    }

    @Override
    protected final void fillJson(JSONObject jsonobject, CacheEntry cacheentry)
        throws PayloadException, JSONException
    {
        // An entry of any other type is refused with PayloadException before anything is put into
        // jsonobject.
        if (!(cacheentry instanceof IdValueList))
        {
            throw new PayloadException();
        } else
        {
            IdValueList list = (IdValueList)cacheentry;
            JSONArray jsonarray = new JSONArray();
            // The array keeps the list's iteration order. An empty list still writes an empty
            // array, and pairs with equal keys stay separate objects rather than merging.
            for (IdValuePair pair : list.items)
            {
                JSONObject jsonobject1 = new JSONObject();
                jsonobject1.put(itemFirstKey, pair.key);
                jsonobject1.put(itemSecondKey, pair.value);
                jsonarray.put(jsonobject1);
            }
            jsonobject.put(arrayKey, jsonarray);
            return;
        }
    }

    private static String arrayKey;
    private static String itemFirstKey;
    private static String itemSecondKey;
}
