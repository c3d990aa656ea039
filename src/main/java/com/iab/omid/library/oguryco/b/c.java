package com.iab.omid.library.oguryco.b;

import android.annotation.SuppressLint;
import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Singleton that stores application context (which lives for the lifetime of host application).
 */
@SuppressLint("StaticFieldLeak")
public class c
{
    private static c a;

    // The instance is only created when the SDK is enabled in SafeDK
    static {
        // Runs at class load; when the SDK is disabled the instance stays null and callers must
        // check the getter result.
        Logger.d("OpenMeasurement|SafeDK: Execution> Lcom/iab/omid/library/oguryco/b/c;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.iab.omid.library")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.iab.omid.library", "Lcom/iab/omid/library/oguryco/b/c;-><clinit>()V");
            a = new c();
            stats.stopMeasure("Lcom/iab/omid/library/oguryco/b/c;-><clinit>()V");
        }
    }

    /**
     * Application context
     */
    private Context b;

    private c()
    {
    }

    /**
     * Get singleton instance
     *
     * @return current instance, or null when the SDK is disabled
     */
    public static c a()
    {
        return a;
    }

    /**
     * Set application context (if provided)
     *
     * @param context context
     */
    public void a(Context context)
    {
        // Storing the application context avoids holding an activity; passing null clears the
        // stored value instead of throwing.
        b = context != null ? context.getApplicationContext() : null;
    }

    /**
     * Get application context
     *
     * @return context or null if absent
     */
    public Context b()
    {
        // Null until a context is set, or after one is cleared.
        return b;
    }
}
