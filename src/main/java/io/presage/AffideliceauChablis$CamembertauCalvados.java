package io.presage;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

final class AffideliceauChablis$CamembertauCalvados extends LambdaBase implements Supplier2 {
    public static AffideliceauChablis$CamembertauCalvados INSTANCE = null;

    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/AffideliceauChablis$CamembertauCalvados;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/AffideliceauChablis$CamembertauCalvados;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lio/presage/AffideliceauChablis$CamembertauCalvados;-><clinit>()V");
        }
    }

    @Override
    public final Object get() {
        AbbayeduMontdesCats scheduler;
        scheduler = AffideliceauChablis.getProvider().camembert();
        return scheduler;
    }

    AffideliceauChablis$CamembertauCalvados() {
        // Zero is the arity passed to LambdaBase, since get() takes no arguments.
        super(0);
    }

    static void initStatics() {
        INSTANCE = new AffideliceauChablis$CamembertauCalvados();
    }
}
