/*
 * Stores the value held by a WrappedValue cache entry in the caller's JSON object under a single
 * key. The key is copied from PresageConstants while the class loads, provided the SDK check
 * passes.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class WrappedValueSerializer
        extends PayloadBuilder
{

    // SafeDK instrumentation: the key is only initialized when the SDK is enabled
    static
    {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IlIlllIl;-><clinit>()V");
        // Failing this check means initKeys is skipped and valueKey keeps its default null.
        if (DexBridge.isSDKEnabled("io.presage"))
        {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/IlIlllIl;-><clinit>()V");
            initKeys();
            instance.stopMeasure("Lio/presage/core/IlIlllIl;-><clinit>()V");
        }
    }

    static void initKeys()
    {
        valueKey = PresageConstants.SingleValueStrings.value;
    }

    @Override
    protected final void fillJson(JSONObject jsonobject, CacheEntry cacheentry)
        throws JSONException, PayloadException
    {
        // Checking the entry's type first turns a mismatch into PayloadException rather than a
        // ClassCastException at the cast.
        if (!(cacheentry instanceof WrappedValue))
        {
            throw new PayloadException();
        } else
        {
            WrappedValue wrapped = (WrappedValue)cacheentry;
            // Any earlier mapping under valueKey in jsonobject is replaced by this put.
            jsonobject.put(valueKey, wrapped.value);
            return;
        }
    }

    private static String valueKey;
}
