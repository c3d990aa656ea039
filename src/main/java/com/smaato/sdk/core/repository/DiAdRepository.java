package com.smaato.sdk.core.repository;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.api.AdRequestExtrasProvider;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Function;

/**
 * The repositories' bindings in the SDK's container.
 */
public final class DiAdRepository {
    /**
     * No instances; only the static registry.
     */
    private DiAdRepository() {
    }

    /**
     * The provider makes the repository of the ad module bound under the given name: its cache
     * and loaders registry, and its request extras where it binds some.
     */
    @NonNull
    public static DiRegistry createRegistry() {
        // The singleton is the provider: each call with a name builds a new AdRepository. The
        // extras are optional and are null when the name binds none.
        return DiRegistry.of(registry -> registry.registerSingletonFactory(Provider.class, c -> name -> new AdRepository(c,
                c.get(name, AdPresenterCache.class),
                c.get(name, AdLoadersRegistry.class),
                c.has(name, AdRequestExtrasProvider.class) ? c.get(name, AdRequestExtrasProvider.class) : null)));
    }

    /**
     * Maps a module name to that module's repository.
     */
    public interface Provider extends Function<String, AdRepository> {
    }
}
