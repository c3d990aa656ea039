/*
 * Builds the DI registry for unified bidding. It registers a singleton BidRequestFactory and a
 * shared key-value holder named "UnifiedBidding", and merges in the registries of the network,
 * prebid, config, error-reporter and ad modules. The factory turns a publisher id into a
 * BidRequester, asking each presenter module which of the supported formats it can handle.
 * supportedFormats is filled only in the static initializer and only when DexBridge reports the
 * SDK as enabled; otherwise it stays null and every presenter ends up with an empty format set.
 */
package com.smaato.sdk.unifiedbidding;

import androidx.annotation.NonNull;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.SharedKeyValuePairsHolder;
import com.smaato.sdk.core.ad.UserInfoSupplier;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.ModuleInterface;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.flow.FlowExecutors;
import com.smaato.sdk.ub.ad.AdModule;
import com.smaato.sdk.ub.config.UbConfig;
import com.smaato.sdk.ub.config.UbConfigModule;
import com.smaato.sdk.ub.errorreporter.ErrorReporterModule;
import com.smaato.sdk.ub.prebid.PrebidModule;
import com.smaato.sdk.ub.prebid.PrebidSchedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class UnifiedBiddingModule {
    /**
     * Null until initSupportedFormats runs; the factory below treats null as an empty list.
     */
    @NonNull
    private static List<AdFormat> supportedFormats;

    // SafeDK instrumentation: the formats list is only initialised when the SDK is enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/ub/c;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato", "Lcom/smaato/sdk/ub/c;-><clinit>()V");
            initSupportedFormats();
            instance.stopMeasure("Lcom/smaato/sdk/ub/c;-><clinit>()V");
        }
    }

    /**
     * Formats are probed in this order (STATIC_IMAGE, RICH_MEDIA, VIDEO), though the resulting
     * sets are unordered.
     */
    static void initSupportedFormats() {
        supportedFormats = Lists.toImmutableListOf(
                AdFormat.STATIC_IMAGE, AdFormat.RICH_MEDIA, AdFormat.VIDEO);
    }

    @NonNull
    public static DiRegistry createRegistry(@NonNull Map<Class<? extends AdPresenter>, ModuleInterface> presenterModules) {
        // Checked here, before the map is captured by the registration lambda.
        Objects.requireNonNull(presenterModules);
        return DiRegistry.of(registry -> UnifiedBiddingModule.registerServices(presenterModules, registry));
    }

    private static void registerServices(Map<Class<? extends AdPresenter>, ModuleInterface> presenterModules,
                                         DiRegistry registry) {
        // Because the factory is a singleton, all callers share one instance, but each apply call
        // still builds a new BidRequester and recomputes the format map.
        registry.registerSingletonFactory(BidRequester.BidRequestFactory.class, (c) -> {
            return createPrebidFactory(presenterModules, c);
        });

        registry.registerSingletonFactory("UnifiedBidding", SharedKeyValuePairsHolder.class,
                UnifiedBiddingModule::createKeyValuePairsHolder
        );

        // The BidRequester built by the factory looks up PrebidSchedulers, UbConfig,
        // UserInfoSupplier and FlowExecutors from the constructor, so they must be registered by
        // these merged registries or by others.
        registry.addFrom(BidRequestModule.createRegistry());
        registry.addFrom(PrebidModule.createRegistry());
        registry.addFrom(UbConfigModule.createRegistry());
        registry.addFrom(ErrorReporterModule.createRegistry());
        registry.addFrom(AdModule.createRegistry());
    }

    private static BidRequester.BidRequestFactory createPrebidFactory(
            Map<Class<? extends AdPresenter>, ModuleInterface> presenterModules, DiConstructor diConstructor) {
        return new BidRequester.BidRequestFactory() {
            @Override
            @NonNull
            public BidRequester apply(@NonNull String publisherId) {
                com.smaato.sdk.core.log.Logger logger = DiLogLayer.getLoggerFrom(diConstructor);
                // For example, if a banner module supports only STATIC_IMAGE and RICH_MEDIA, its
                // entry becomes {STATIC_IMAGE, RICH_MEDIA}, and VIDEO is dropped after the module
                // rejects it.
                Map<Class<? extends AdPresenter>, Set<AdFormat>> presenterFormats = new HashMap<>();
                // A presenter module that supports none of the formats still gets an entry with an
                // empty set, as does each one while SafeDK has left the formats unset. Only
                // presenters with no module at all have no entry, and BidRequester reports that
                // case as MISSING_DEPENDENCY.
                for (Map.Entry<Class<? extends AdPresenter>, ModuleInterface> entry : presenterModules.entrySet()) {
                    Set<AdFormat> formats = new HashSet<>();
                    for (AdFormat format : supportedFormats == null ? Collections.<AdFormat>emptyList() : supportedFormats) {
                        if (entry.getValue().isFormatSupported(format, logger)) {
                            formats.add(format);
                        }
                    }
                    presenterFormats.put(entry.getKey(), formats);
                }

                // Dependencies are resolved on each apply call. The key-value holder is the
                // "UnifiedBidding" singleton, so every BidRequester shares the same pairs.
                return new BidRequester(publisherId,
                        DiLogLayer.getLoggerFrom(diConstructor),
                        presenterFormats,
                        diConstructor.get(PrebidSchedulers.class),
                        diConstructor.get(UbConfig.class),
                        diConstructor.get("UnifiedBidding", SharedKeyValuePairsHolder.class),
                        diConstructor.get(UserInfoSupplier.class),
                        diConstructor.get(FlowExecutors.class));
            }
        };
    }

    /**
     * Takes nothing from the constructor; as a singleton, it yields one holder shared by every
     * BidRequester the factory builds.
     */
    static SharedKeyValuePairsHolder createKeyValuePairsHolder(DiConstructor diConstructor) {
        return new SharedKeyValuePairsHolder();
    }
}
