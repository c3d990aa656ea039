/*
 * Builds the dependency registry for one interstitial ad space: createRegistry wraps
 * registerComponents in a DiRegistry of factories keyed by class and, for most of them, also by
 * the ad space id. The factories resolve one another through the DiConstructor they receive. The
 * controller pulls the event dispatcher and key-value holder, and the presenter cache and loaders
 * registry both pull the ConfigurationRepository registered under the same id. The configuration
 * uses a static impressed state that the class initializer sets only when the SDK enabled check
 * passes.
 */
package com.smaato.sdk.interstitial;

import android.app.Application;

import androidx.annotation.NonNull;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.FullscreenAdDimensionMapper;
import com.smaato.sdk.core.ad.SharedKeyValuePairsHolder;
import com.smaato.sdk.core.ad.UserInfoSupplier;
import com.smaato.sdk.core.api.AdRequestExtrasProvider;
import com.smaato.sdk.core.api.VideoTypeAdRequestExtrasProvider;
import com.smaato.sdk.core.config.Configuration;
import com.smaato.sdk.core.config.ConfigurationRepository;
import com.smaato.sdk.core.config.DiConfiguration;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.repository.AdLoadersRegistry;
import com.smaato.sdk.core.repository.AdPresenterCache;
import com.smaato.sdk.core.repository.DiAdRepository;
import com.smaato.sdk.core.repository.MultipleAdLoadersRegistry;
import com.smaato.sdk.core.repository.MultipleAdPresenterCache;
import com.smaato.sdk.core.util.Objects;

import java.util.HashMap;
import java.util.UUID;
import java.util.WeakHashMap;

public final class InterstitialDiModule {

    /**
     * Goes into each Configuration built here. It stays null if the enabled check in the static
     * block fails, and the Configuration then gets a null state.
     */
    private static AdStateMachine.State impressedState = null;

    // The state is only set when the SDK is enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/interstitial/b;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato", "Lcom/smaato/sdk/interstitial/b;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lcom/smaato/sdk/interstitial/b;-><clinit>()V");
        }
    }

    static void initStatics() {
        impressedState = AdStateMachine.State.IMPRESSED;
    }

    @NonNull
    public static DiRegistry createRegistry(@NonNull String adSpaceId) {
        // The id is checked before any registration, because the keyed entries and the
        // controller's repository lookup all use it.
        Objects.requireNonNull(adSpaceId);
        return DiRegistry.of(diRegistry -> registerComponents(adSpaceId, diRegistry));
    }

    private static void registerComponents(String adSpaceId, DiRegistry diRegistry) {

        // Registered without the ad space key, so this registry holds one controller, bound to the
        // adSpaceId captured by the lambda.
        diRegistry.registerSingletonFactory(
                InterstitialAdController.class,
                diConstructor -> createAdController(adSpaceId, diConstructor));

        diRegistry.registerSingletonFactory(
                adSpaceId,
                SharedKeyValuePairsHolder.class,
                InterstitialDiModule::createSharedKeyValuePairsHolder);

        // The dispatcher and the presenter registry are unkeyed singletons. The dispatcher factory
        // asks for PresenterRegistry, so both use that one registry.
        diRegistry.registerSingletonFactory(
                AdEventDispatcher.class,
                InterstitialDiModule::createAdEventDispatcher);

        diRegistry.registerSingletonFactory(
                PresenterRegistry.class,
                InterstitialDiModule::createPresenterRegistry);

        // This is a plain factory rather than a singleton one, so each lookup of
        // AdRequestExtrasProvider under this id gets a new provider.
        diRegistry.registerFactory(
                adSpaceId,
                AdRequestExtrasProvider.class,
                InterstitialDiModule::createAdRequestExtrasProvider);

        diRegistry.registerSingletonFactory(
                adSpaceId,
                AdPresenterCache.class,
                diConstructor -> createAdPresenterCache(adSpaceId, diConstructor));

        diRegistry.registerSingletonFactory(
                adSpaceId,
                AdLoadersRegistry.class,
                diConstructor -> createAdLoadersRegistry(adSpaceId, diConstructor));

        diRegistry.registerSingletonFactory(
                adSpaceId,
                ConfigurationRepository.class,
                InterstitialDiModule::createConfigurationRepository);
    }

    private static InterstitialAdController createAdController(String adSpaceId, DiConstructor diConstructor) {
        // The repository provider is a function from ad space id to repository. The key-value
        // holder is fetched under the same id it is registered with. Application, UserInfoSupplier
        // and FullscreenAdDimensionMapper are looked up by class alone and are not registered in
        // this module.
        return new InterstitialAdController(
                diConstructor.get(DiAdRepository.Provider.class).apply(adSpaceId),
                diConstructor.get(AdEventDispatcher.class),
                diConstructor.get(Application.class),
                diConstructor.get(UserInfoSupplier.class),
                diConstructor.get(adSpaceId, SharedKeyValuePairsHolder.class),
                diConstructor.get(FullscreenAdDimensionMapper.class));
    }

    private static SharedKeyValuePairsHolder createSharedKeyValuePairsHolder(DiConstructor diConstructor) {
        return new SharedKeyValuePairsHolder();
    }

    private static AdEventDispatcher createAdEventDispatcher(DiConstructor diConstructor) {
        // Starts with two empty HashMaps and an empty WeakHashMap, whose entries can drop out once
        // their keys are no longer strongly reachable. UUID::randomUUID is passed as a supplier,
        // so each call yields a fresh random UUID.
        return new AdEventDispatcher(
                new HashMap<>(),
                new HashMap<>(),
                new WeakHashMap<>(),
                diConstructor.get(PresenterRegistry.class),
                UUID::randomUUID);
    }

    private static PresenterRegistry createPresenterRegistry(DiConstructor diConstructor) {
        return new PresenterRegistry();
    }

    private static AdRequestExtrasProvider createAdRequestExtrasProvider(DiConstructor diConstructor) {
        // Passes the fixed string "interstitial" to the video-type provider, whatever the ad
        // space.
        return new VideoTypeAdRequestExtrasProvider("interstitial");
    }

    private static AdPresenterCache createAdPresenterCache(String adSpaceId, DiConstructor diConstructor) {
        // The cache and the loaders registry both resolve ConfigurationRepository under this id,
        // so they share the same singleton configuration.
        return new MultipleAdPresenterCache(diConstructor.get(adSpaceId, ConfigurationRepository.class));
    }

    private static AdLoadersRegistry createAdLoadersRegistry(String adSpaceId, DiConstructor diConstructor) {
        return new MultipleAdLoadersRegistry(
                diConstructor.get(adSpaceId, ConfigurationRepository.class),
                DiLogLayer.getLoggerFrom(diConstructor));
    }

    private static ConfigurationRepository createConfigurationRepository(DiConstructor diConstructor) {
        // Passes the literal 1 and impressedState to a new Configuration, then hands that to the
        // DiConfiguration provider to get the repository.
        return diConstructor.get(DiConfiguration.Provider.class)
                .apply(new Configuration(1, InterstitialDiModule.impressedState));
    }
}
