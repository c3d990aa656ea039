/*
 * Provides one shared supplier that, each time it is invoked, returns whatever the Schedulers
 * provider's createMainThreadScheduler gives.
 */
package io.presage;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.function.Supplier;

final class Schedulers$MainThreadSupplier extends LambdaBase implements Supplier<Object> {
    public static Schedulers$MainThreadSupplier INSTANCE = null;

    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/AffideliceauChablis$CamembertdeNormandie;-><clinit>()V");
        // INSTANCE is assigned only when the SDK reports io.presage as enabled; otherwise it stays
        // null and readers get null.
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/AffideliceauChablis$CamembertdeNormandie;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lio/presage/AffideliceauChablis$CamembertdeNormandie;-><clinit>()V");
        }
    }

    @Override
    public final Object get() {
        // The provider is looked up on every call rather than held by this supplier.
        return Schedulers.getProvider().createMainThreadScheduler();
    }

    Schedulers$MainThreadSupplier() {
        super(0);
    }

    static void initStatics() {
        INSTANCE = new Schedulers$MainThreadSupplier();
    }
}
