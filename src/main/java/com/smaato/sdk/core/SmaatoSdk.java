/*
 * Builds the SDK's single dependency container from the core's registry and each module's
 * registry, then publishes it and the publisher id in static volatile fields that the rest of the
 * SDK reads. The ad modules reach the unified-bidding registry in a map keyed by the presenter
 * type each one serves. Until init returns, both getters give null, so code that needs the
 * container, such as a banner load or AndroidsInjector, must run after it.
 */
package com.smaato.sdk.core;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.banner.framework.BannerModuleInterface;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.FullscreenAdDimensionMapper;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.ad.UserInfoSupplier;
import com.smaato.sdk.core.api.ExpirationTimestampFactory;
import com.smaato.sdk.core.config.DiConfiguration;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.ModuleInterface;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.network.DiNetworkLayer;
import com.smaato.sdk.core.repository.DiAdRepository;
import com.smaato.sdk.core.util.CurrentTimeProvider;
import com.smaato.sdk.core.util.HeaderUtils;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.flow.FlowExecutors;
import com.smaato.sdk.interstitial.InterstitialModuleInterface;
import com.smaato.sdk.rewarded.framework.RewardedAdModuleInterface;
import com.smaato.sdk.rewarded.repository.RewardedDiModule;
import com.smaato.sdk.richmedia.framework.RichMediaModuleInterface;
import com.smaato.sdk.unifiedbidding.UnifiedBiddingModule;
import com.smaato.sdk.video.framework.VideoModuleInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The Smaato SDK's entry: init builds the container that the core's bindings and every Smaato
 * module's registry go into.
 */
public final class SmaatoSdk {
    /**
     * Volatile so that a thread other than the one that ran init sees the finished container.
     */
    @Nullable
    private static volatile DiConstructor diConstructor;
    @Nullable
    private static volatile String publisherId;

    private SmaatoSdk() {
    }

    /**
     * Both arguments are checked before anything is built, so a null argument leaves both fields
     * as they were. A second call builds a fresh container and replaces both fields; objects
     * already taken from the old container keep using it.
     */
    public static void init(@NonNull Application application, @NonNull String publisherId) {
        Objects.requireNonNull(application);
        Objects.requireNonNull(publisherId);
        // Each ad module (banner, interstitial, rewarded) joins here under the presenter type it serves.
        Map<Class<? extends AdPresenter>, ModuleInterface> adModules = new HashMap<>();
        adModules.put(BannerAdPresenter.class, new BannerModuleInterface());
        adModules.put(InterstitialAdPresenter.class, new InterstitialModuleInterface());
        // Of these three modules, only the rewarded one needs the application when it is
        // constructed.
        adModules.put(RewardedAdPresenter.class, new RewardedAdModuleInterface(application));
        // Each format module (rich media, video) binds itself under its AdFormat's name.
        DiConstructor container = DiConstructor.create(
                createCoreRegistry(application),
                UnifiedBiddingModule.createRegistry(adModules),
                RichMediaModuleInterface.createRegistry(),
                VideoModuleInterface.createRegistry(),
                BannerModuleInterface.createRegistry(),
                InterstitialModuleInterface.createRegistry(),
                RewardedDiModule.createDiRegistry());
        // The id is written before the container, so a thread that reads a non-null container
        // through the volatile field also sees the id. Reading the container first and the id
        // second therefore never finds the id null once init has run.
        SmaatoSdk.publisherId = publisherId;
        diConstructor = container;
        DiLogLayer.getLoggerFrom(container).debug(LogDomain.CORE, "Initialised for publisher %s", publisherId);
    }

    /**
     * The container that init built, or null before init.
     */
    @Nullable
    public static DiConstructor getDiConstructor() {
        return diConstructor;
    }

    /**
     * The publisher that init was given, or null before init.
     */
    @Nullable
    public static String getPublisherId() {
        return publisherId;
    }

    /**
     * The core's bindings, which the modules' registries build on: the log, the network layer,
     * the flow executors and the request helpers.
     */
    @NonNull
    public static DiRegistry createCoreRegistry(@NonNull Application application) {
        // Gives a registry rather than a container, so that init can merge it with the modules'
        // registries into one container where their factories can look these bindings up.
        return DiRegistry.of(registry -> {
            registry.addFrom(DiLogLayer.createRegistry());
            registry.addFrom(DiNetworkLayer.createRegistry());
            registry.addFrom(DiConfiguration.createRegistry());
            registry.addFrom(DiAdRepository.createRegistry());
            // A plain factory is enough here, because it hands back the same captured application
            // on every lookup.
            registry.registerFactory(Application.class, c -> application);
            // One cached thread pool serves the flows' background work, and Threads::runOnUi
            // carries their main-thread steps; being registered as a singleton, it is one pool for
            // the whole container.
            registry.registerSingletonFactory(FlowExecutors.class,
                    c -> new FlowExecutors(Executors.newCachedThreadPool(), Threads::runOnUi));
            registry.registerSingletonFactory(UserInfoSupplier.class, c -> new UserInfoSupplier());
            registry.registerSingletonFactory(HeaderUtils.class, c -> new HeaderUtils());
            registry.registerSingletonFactory(ExpirationTimestampFactory.class, c -> new ExpirationTimestampFactory());
            registry.registerSingletonFactory(CurrentTimeProvider.class, c -> new CurrentTimeProvider());
            registry.registerSingletonFactory(FullscreenAdDimensionMapper.class, c -> new FullscreenAdDimensionMapper());
        });
    }
}
