/*
 * Writes the single value of a ContextEvent cache entry into the caller's JSON object under one
 * key. That key is taken from PresageConstants at class load, when the SDK check passes.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValueSerializer
        extends PayloadBuilder
{

    // SafeDK instrumentation: the key is only initialized when the SDK is enabled
    static
    {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IlIllIlI;-><clinit>()V");
        // When disabled, valueKey is never assigned and stays null.
        if (DexBridge.isSDKEnabled("io.presage"))
        {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/IlIllIlI;-><clinit>()V");
            initKeys();
            instance.stopMeasure("Lio/presage/core/IlIllIlI;-><clinit>()V");
        }
    }

    static void initKeys()
    {
        valueKey = PresageConstants.ContextEventStrings.valueKey;
    }

    @Override
    protected final void fillJson(JSONObject jsonobject, CacheEntry cacheentry)
        throws PayloadException, JSONException
    {
        // The type is checked before the cast, so a wrong entry raises PayloadException instead of
        // ClassCastException.
        if (!(cacheentry instanceof ContextEvent))
        {
            throw new PayloadException();
        } else
        {
            // With the usual org.json behaviour, a null value removes any existing mapping for
            // valueKey instead of storing a JSON null.
            jsonobject.put(valueKey, ((ContextEvent)cacheentry).value);
            return;
        }
    }

    private static String valueKey;
}
