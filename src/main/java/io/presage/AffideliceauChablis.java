package io.presage;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class AffideliceauChablis implements Appenzeller {
    static KProperty[] schedulers = null;
    public static AffideliceauChablis instance = null;
    private static Appenzeller providerInstance;
    private static Lazy backgroundScheduler = null;
    private static Lazy mainThreadScheduler = null;

    static {
        // The static fields stay null unless the io.presage SDK is reported enabled, so every
        // getter here returns null or fails when it is disabled.
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/AffideliceauChablis;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/AffideliceauChablis;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lio/presage/AffideliceauChablis;-><clinit>()V");
        }
    }

    private AffideliceauChablis() {}

    /**
     * Fills the singleton and both lazy schedulers; it runs only from the static block, once per
     * class load.
     */
    static void initStatics() {
        schedulers = new KProperty[]{(KProperty) ClassReflection.propertyOf(new PropertyReference(ClassReflection.kotlinClassOf(AffideliceauChablis.class), "backgroundScheduler",
                "getBackgroundScheduler()Lio/presage/async/Scheduler;")),
                (KProperty) ClassReflection.propertyOf(new PropertyReference(ClassReflection.kotlinClassOf(AffideliceauChablis.class), "mainThreadScheduler",
                "getMainThreadScheduler()Lio/presage/async/Scheduler;"))};
        // The same object is stored both as the public instance and as the provider that the
        // supplier singletons call back into.
        providerInstance = (Appenzeller) (instance = new AffideliceauChablis());
        // The background lazy resolves through the provider's camembert(), not
        // abbayeduMontdesCats(); the pairing is set by the supplier classes.
        backgroundScheduler = LazyFactory.lazyOf((Supplier2) AffideliceauChablis$CamembertauCalvados.INSTANCE);
        mainThreadScheduler = LazyFactory.lazyOf((Supplier2) AffideliceauChablis$CamembertdeNormandie.INSTANCE);
    }

    public static Appenzeller getProvider() {
        return providerInstance;
    }

    /**
     * The first call builds the scheduler through the lazy; later calls return that same object.
     */
    public static AbbayeduMontdesCats getBackgroundScheduler() {
        return resolveAbbaye();
    }

    public static AbbayeduMontdesCats getMainThreadScheduler() {
        return resolveCamembert();
    }

    @Override
    public final AbbayeduMontdesCats abbayeduMontdesCats() {
        // Each call returns a new instance; only the lazy fields keep one shared copy.
        return new AbbayedeTimadeuc();
    }

    @Override
    public final AbbayeduMontdesCats camembert() {
        return new CamembertdeNormandie();
    }

    private static final AbbayeduMontdesCats resolveAbbaye() {
        return (AbbayeduMontdesCats) backgroundScheduler.getValue();
    }

    private static final AbbayeduMontdesCats resolveCamembert() {
        return (AbbayeduMontdesCats) mainThreadScheduler.getValue();
    }
}
