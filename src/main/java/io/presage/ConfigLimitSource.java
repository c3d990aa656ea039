/*
 * Supplies request limits from the stored configuration. When no configuration loads, it falls
 * back to the limit given at construction. The total is always five times the count.
 */
package io.presage;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class ConfigLimitSource implements LimitSource {
    public static Companion companion = null;
    private final ConfigLoader configLoader;
    private final Context context;
    private final int fallbackValue;

    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/BleudeGex;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/BleudeGex;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lio/presage/BleudeGex;-><clinit>()V");
        }
    }

    public ConfigLimitSource(ConfigLoader configLoader, Context context, int fallbackLimit) {
        this.configLoader = configLoader;
        this.context = context;
        this.fallbackValue = fallbackLimit;
    }

    @Override
    public final int resolveCount() {
        // The configuration is loaded again from the context on every call, so a configuration
        // stored later takes effect without rebuilding this object.
        StoredConfig configuration = ConfigLoader.loadConfig(context);
        return configuration != null ? configuration.getLimit() : fallbackValue;
    }

    @Override
    public final int resolveTotal() {
        // For example, a stored limit of 3 gives 15, and with no configuration and a fallback of 2
        // it gives 10.
        return resolveCount() * 5;
    }

    static void initStatics() {
        companion = new Companion((byte) 0);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
