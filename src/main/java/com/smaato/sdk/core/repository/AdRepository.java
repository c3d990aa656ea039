package com.smaato.sdk.core.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdDimension;
import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.api.AdRequestExtrasProvider;
import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.Objects;

import java.util.HashMap;
import java.util.Map;

/**
 * An ad module's ads: a load gets the cached ad of its type that can still be shown, or loads
 * one from the ad server, which is then cached. A load of a type that already runs as many
 * loads as allowed is cancelled.
 */
public final class AdRepository {
    @NonNull
    private final DiConstructor diConstructor;
    @NonNull
    private final AdPresenterCache adPresenterCache;
    @NonNull
    private final AdLoadersRegistry adLoadersRegistry;
    @Nullable
    private final AdRequestExtrasProvider adRequestExtrasProvider;

    AdRepository(@NonNull DiConstructor diConstructor, @NonNull AdPresenterCache adPresenterCache,
                 @NonNull AdLoadersRegistry adLoadersRegistry, @Nullable AdRequestExtrasProvider adRequestExtrasProvider) {
        this.diConstructor = Objects.requireNonNull(diConstructor);
        this.adPresenterCache = Objects.requireNonNull(adPresenterCache);
        this.adLoadersRegistry = Objects.requireNonNull(adLoadersRegistry);
        this.adRequestExtrasProvider = adRequestExtrasProvider;
    }

    /**
     * The listener hears the outcome once, on the calling thread for a cached ad and a cancelled
     * load, else on a networking thread.
     */
    public void loadAd(@NonNull AdTypeStrategy adTypeStrategy, @NonNull ApiAdRequest request, @NonNull AdDimension dimension,
                       @NonNull Map<String, String> parameters, @NonNull AdLoader.Listener listener) {
        // Cache and loader registry share this key, so an ad of one type never answers a load of
        // another.
        String key = adTypeStrategy.getUniqueKeyForType();
        AdPresenter cached = adPresenterCache.get(key);
        // A cached ad answers at once and takes no loader slot.
        if (cached != null) {
            listener.onAdLoadSuccess(cached);
            return;
        }
        // Made before the registry decides; a refused loader is dropped without starting.
        AdLoader adLoader = new AdLoader(diConstructor);
        if (!adLoadersRegistry.register(key, adLoader)) {
            listener.onAdLoadError(AdLoader.Error.CANCELLED);
            return;
        }
        // A copy, so the extras the provider adds do not land in the caller's map.
        Map<String, String> allParameters = new HashMap<>(parameters);
        Objects.onNotNull(adRequestExtrasProvider, provider -> provider.addApiAdRequestExtras(allParameters));
        adLoader.requestAd(request, dimension, allParameters, adTypeStrategy.getAdPresenterClass(), new AdLoader.Listener() {
            @Override
            public void onAdLoadSuccess(@NonNull AdPresenter adPresenter) {
                // Unregistered before caching and reporting, so the listener can start another
                // load of this type without being refused because of this one.
                adLoadersRegistry.unregister(key, adLoader);
                // The cache may refuse the ad when its room is full; the listener gets the ad
                // either way.
                adPresenterCache.put(key, adPresenter);
                listener.onAdLoadSuccess(adPresenter);
            }

            @Override
            public void onAdLoadError(@NonNull AdLoader.Error error) {
                // An error frees the slot too, and nothing is cached.
                adLoadersRegistry.unregister(key, adLoader);
                listener.onAdLoadError(error);
            }
        });
    }
}
