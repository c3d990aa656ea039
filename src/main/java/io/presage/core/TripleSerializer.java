/*
 * Copies the three fields of a TripleValue cache entry into the caller's JSON object, one put per
 * field. The key names are loaded from PresageConstants during class initialization, which sets
 * them only when the SDK check passes. Otherwise they remain unset.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class TripleSerializer
        extends PayloadBuilder
{

    // SafeDK instrumentation: the keys are only initialized when the SDK is enabled
    static
    {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IlIllIIl;-><clinit>()V");
        // Skipping initKeys here leaves firstKey, secondKey and thirdKey at their default null.
        if (DexBridge.isSDKEnabled("io.presage"))
        {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/IlIllIIl;-><clinit>()V");
            initKeys();
            instance.stopMeasure("Lio/presage/core/IlIllIIl;-><clinit>()V");
        }
    }

    static void initKeys()
    {
        firstKey = PresageConstants.TripleValueStrings.firstKey;
        secondKey = PresageConstants.TripleValueStrings.secondKey;
        thirdKey = PresageConstants.TripleValueStrings.thirdKey;
    }

    @Override
    protected final void fillJson(JSONObject jsonobject, CacheEntry cacheentry)
        throws PayloadException, JSONException
    {
        // A non-TripleValue entry causes a PayloadException, and nothing is written before it.
        if (!(cacheentry instanceof TripleValue))
        {
            throw new PayloadException();
        } else
        {
            TripleValue triple = (TripleValue)cacheentry;
            // The puts run first to third. If two keys were equal strings, the later put would
            // replace the earlier value.
            jsonobject.put(firstKey, triple.first);
            jsonobject.put(secondKey, triple.second);
            jsonobject.put(thirdKey, triple.third);
            return;
        }
    }

    private static String firstKey;
    private static String secondKey;
    private static String thirdKey;
}
