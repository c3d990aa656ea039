/*
 * Builds the dependency-injection registry for rewarded ads. createDiRegistry passes
 * registerComponents to DiRegistry.of, which binds a session store, a load executor, and a
 * presenter cache, loaders registry and configuration repository, the last three under one shared
 * name. The cache and the loaders registry each look up the configuration repository by that name,
 * so both receive whatever instance that singleton binding yields. The repository itself comes
 * from a container-provided configuration provider applied to this module's own Configuration.
 */
package com.smaato.sdk.rewarded.repository;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.config.Configuration;
import com.smaato.sdk.core.config.ConfigurationRepository;
import com.smaato.sdk.core.config.DiConfiguration;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.repository.AdLoadersRegistry;
import com.smaato.sdk.core.repository.AdPresenterCache;
import com.smaato.sdk.core.repository.MultipleAdLoadersRegistry;
import com.smaato.sdk.core.repository.MultipleAdPresenterCache;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RewardedDiModule {

    private static final String REWARDED_AD_MODULE_INTERFACE = "RewardedAdModuleInterface";
    private static final String REWARDED_AD_LOAD_EXECUTIONER = "RewardedAdModuleInterface.RewardedAdLoadExecutioner";

    private static final AdStateMachine.State impressedState = AdStateMachine.State.IMPRESSED;

    @NonNull
    public static DiRegistry createDiRegistry() {
        return DiRegistry.of(RewardedDiModule::registerComponents);
    }

    private static void registerComponents(DiRegistry di) {
        di.registerSingletonFactory(RewardedSessionStore.class, RewardedDiModule::createRewardedStore);
        // Unlike the other four bindings, this one uses registerFactory instead of
        // registerSingletonFactory.
        di.registerFactory(REWARDED_AD_LOAD_EXECUTIONER, ExecutorService.class, RewardedDiModule::createLoadExecutor);
        di.registerSingletonFactory(REWARDED_AD_MODULE_INTERFACE, AdPresenterCache.class, RewardedDiModule::createAdPresenterCache);
        di.registerSingletonFactory(REWARDED_AD_MODULE_INTERFACE, AdLoadersRegistry.class, RewardedDiModule::createAdLoadersRegistry);
        di.registerSingletonFactory(REWARDED_AD_MODULE_INTERFACE, ConfigurationRepository.class, RewardedDiModule::createConfigurationRepository);
    }

    private static ConfigurationRepository createConfigurationRepository(DiConstructor c) {
        // The provider is fetched from the container and applied to a Configuration built from 1
        // and the IMPRESSED state; what those values control is decided by Configuration and the
        // provider.
        return c.get(DiConfiguration.Provider.class).apply(new Configuration(1, impressedState));
    }

    private static RewardedSessionStore createRewardedStore(DiConstructor constructor) {
        // Each store starts from an empty HashMap; the binding is a singleton factory.
        return new RewardedSessionStore(new HashMap<>());
    }

    private static ExecutorService createLoadExecutor(DiConstructor constructor) {
        // The single worker thread runs submitted load tasks one at a time, in the order they were
        // queued.
        return Executors.newSingleThreadExecutor();
    }

    private static AdPresenterCache createAdPresenterCache(DiConstructor constructor) {
        // This name must match the one the configuration repository is registered under, or the
        // lookup finds no binding.
        return new MultipleAdPresenterCache(constructor.get(REWARDED_AD_MODULE_INTERFACE, ConfigurationRepository.class));
    }

    private static AdLoadersRegistry createAdLoadersRegistry(DiConstructor constructor) {
        return new MultipleAdLoadersRegistry(constructor.get(REWARDED_AD_MODULE_INTERFACE, ConfigurationRepository.class), DiLogLayer.getLoggerFrom(constructor));
    }
}
