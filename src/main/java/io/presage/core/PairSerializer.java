/*
 * Writes a PairValue cache entry straight into the caller's JSON object as two flat fields. The
 * key names are copied from PresageConstants when the class loads, but only if the SDK check
 * passes.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class PairSerializer
        extends PayloadBuilder
{

    // SafeDK instrumentation: the keys are only initialized when the SDK is enabled
    static
    {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IlIllIII;-><clinit>()V");
        // When the check fails, firstKey and secondKey stay null because initKeys is skipped.
        if (DexBridge.isSDKEnabled("io.presage"))
        {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/IlIllIII;-><clinit>()V");
            initKeys();
            instance.stopMeasure("Lio/presage/core/IlIllIII;-><clinit>()V");
        }
    }

    static void initKeys()
    {
        firstKey = PresageConstants.PairValueStrings.firstKey;
        secondKey = PresageConstants.PairValueStrings.secondKey;
    }

    @Override
    protected final void fillJson(JSONObject jsonobject, CacheEntry cacheentry)
        throws PayloadException, JSONException
    {
        // The type check comes before any put, so jsonobject is left unchanged when a
        // PayloadException is thrown.
        if (!(cacheentry instanceof PairValue))
        {
            throw new PayloadException();
        } else
        {
            PairValue pair = (PairValue)cacheentry;
            // Both fields go into jsonobject itself rather than a nested object, so a name already
            // present there is overwritten.
            jsonobject.put(firstKey, pair.first);
            jsonobject.put(secondKey, pair.second);
            return;
        }
    }

    private static String firstKey;
    private static String secondKey;
}
