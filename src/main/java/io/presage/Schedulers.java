/*
 * Hands out the SDK's shared background and main-thread schedulers and also serves as the factory
 * that makes new ones. The static fields are filled by initStatics, which the class initializer
 * runs only when the SDK check passes, timing it. The two shared schedulers are lazies, so each is
 * made on first request and the same one is returned after that.
 */
package io.presage;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class Schedulers implements SchedulerFactory {
    static KProperty[] schedulers = null;
    public static Schedulers instance = null;
    private static SchedulerFactory providerInstance;
    private static Lazy backgroundScheduler = null;
    private static Lazy mainThreadScheduler = null;

    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/AffideliceauChablis;-><clinit>()V");
        // When this check fails, initStatics does not run here and every static field keeps its
        // null.
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/AffideliceauChablis;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lio/presage/AffideliceauChablis;-><clinit>()V");
        }
    }

    private Schedulers() {}

    static void initStatics() {
        schedulers = new KProperty[]{ClassReflection.propertyOf(new PropertyReference(ClassReflection.kotlinClassOf(Schedulers.class), "backgroundScheduler",
                "getBackgroundScheduler()Lio/presage/async/Scheduler;")),
                ClassReflection.propertyOf(new PropertyReference(ClassReflection.kotlinClassOf(Schedulers.class), "mainThreadScheduler",
                "getMainThreadScheduler()Lio/presage/async/Scheduler;"))};
        // The shared instance and the provider are the same object.
        providerInstance = instance = new Schedulers();
        backgroundScheduler = LazyFactory.lazyOf(Schedulers$BackgroundSupplier.INSTANCE);
        mainThreadScheduler = LazyFactory.lazyOf(Schedulers$MainThreadSupplier.INSTANCE);
    }

    public static SchedulerFactory getProvider() {
        return providerInstance;
    }

    public static Scheduler getBackgroundScheduler() {
        return resolveBackgroundScheduler();
    }

    public static Scheduler getMainThreadScheduler() {
        return resolveMainThreadScheduler();
    }

    @Override
    public final Scheduler createMainThreadScheduler() {
        return new MainThreadScheduler();
    }

    @Override
    public final Scheduler createBackgroundScheduler() {
        return new BackgroundScheduler();
    }

    private static final Scheduler resolveBackgroundScheduler() {
        // The lazy computes its value once, under its lock, and the cast needs that value to be a
        // Scheduler.
        return (Scheduler) backgroundScheduler.getValue();
    }

    private static final Scheduler resolveMainThreadScheduler() {
        return (Scheduler) mainThreadScheduler.getValue();
    }
}
