/*
 * Supplies the banner module's DI registry and tells which ad formats it accepts. All three
 * singletons are bound under NAME, so the cache and the loaders registry resolve the same
 * configuration repository that the first factory builds.
 */
package com.smaato.sdk.banner.framework;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.config.Configuration;
import com.smaato.sdk.core.config.ConfigurationRepository;
import com.smaato.sdk.core.config.DiConfiguration;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.ModuleInterface;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.repository.AdLoadersRegistry;
import com.smaato.sdk.core.repository.AdPresenterCache;
import com.smaato.sdk.core.repository.MultipleAdLoadersRegistry;
import com.smaato.sdk.core.repository.MultipleAdPresenterCache;

/**
 * The banner module's entry: a banner carries a static image or rich media. Its repository,
 * bound under its name, keeps one banner per ad type until it is impressed.
 */
public final class BannerModuleInterface implements ModuleInterface {
    public static final String NAME = "BannerModuleInterface";

    @NonNull
    public static DiRegistry createRegistry() {
        return DiRegistry.of(registry -> {
            // The DiConfiguration.Provider from the container builds the repository from this
            // module's configuration.
            registry.registerSingletonFactory(NAME, ConfigurationRepository.class,
                    c -> c.get(DiConfiguration.Provider.class).apply(new Configuration(1, AdStateMachine.State.IMPRESSED)));
            // The presenter cache reads that same repository, looked up by NAME rather than by
            // type alone.
            registry.registerSingletonFactory(NAME, AdPresenterCache.class,
                    c -> new MultipleAdPresenterCache(c.get(NAME, ConfigurationRepository.class)));
            // The loaders registry also takes the logger that DiLogLayer reads from the same
            // container.
            registry.registerSingletonFactory(NAME, AdLoadersRegistry.class,
                    c -> new MultipleAdLoadersRegistry(c.get(NAME, ConfigurationRepository.class), DiLogLayer.getLoggerFrom(c)));
        });
    }

    @Override
    public boolean isFormatSupported(@NonNull AdFormat format, @NonNull Logger logger) {
        // Any AdFormat other than these two returns false.
        return format == AdFormat.STATIC_IMAGE || format == AdFormat.RICH_MEDIA;
    }
}
