/*
 * Provides the factory behind the RICH_MEDIA format. createAdPresenter wraps the markup, size and
 * API context in a RichMediaAd and builds a RichMediaAdPresenter from the module's shared logger,
 * media utilities and beacon tracker. That presenter is handed back only when it fits the
 * requested presenter type.
 */
package com.smaato.sdk.richmedia.framework;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.FormatModuleInterface;
import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.network.trackers.BeaconTracker;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.richmedia.ad.RichMediaAd;
import com.smaato.sdk.richmedia.ad.RichMediaAdPresenter;
import com.smaato.sdk.richmedia.util.MediaUtils;

/**
 * The RICH_MEDIA module: turns a loaded rich-media ad into the presenter that banners and
 * interstitials show (a RichMediaAdPresenter is both).
 */
public final class RichMediaModuleInterface implements FormatModuleInterface {
    /**
     * The logger, media utilities and beacon tracker are set once and shared by every presenter
     * this module creates.
     */
    @NonNull
    private final Logger logger;
    @NonNull
    private final MediaUtils mediaUtils;
    @NonNull
    private final BeaconTracker beaconTracker;

    /**
     * Private, so instances come only from the registry factory.
     */
    private RichMediaModuleInterface(@NonNull Logger logger, @NonNull MediaUtils mediaUtils, @NonNull BeaconTracker beaconTracker) {
        this.logger = logger;
        this.mediaUtils = mediaUtils;
        this.beaconTracker = beaconTracker;
    }

    /**
     * The module's binding in the SDK's container, under the name RICH_MEDIA.
     */
    @NonNull
    public static DiRegistry createRegistry() {
        // As a singleton factory, it gives one module instance per container; the logger comes
        // from the container's log layer and is shared with the media utilities and the beacon
        // tracker.
        return DiRegistry.of(registry -> registry.registerSingletonFactory(AdFormat.RICH_MEDIA.name(), FormatModuleInterface.class, c -> {
            Logger logger = DiLogLayer.getLoggerFrom(c);
            return new RichMediaModuleInterface(logger, new MediaUtils(c.get(Application.class), logger),
                    new BeaconTracker(logger, c.get(NetworkClient.class)));
        }));
    }

    @Nullable
    @Override
    public <T extends AdPresenter> T createAdPresenter(@NonNull Class<T> presenterType, @NonNull String markup,
                                                       int width, int height, @NonNull SomaApiContext somaApiContext) {
        RichMediaAdPresenter presenter = new RichMediaAdPresenter(logger, mediaUtils, beaconTracker,
                new RichMediaAd(markup, width, height, somaApiContext));
        // A type that the presenter implements, such as BannerAdPresenter, gets the cast
        // presenter; any other type gets null. The presenter is built either way, and a null type
        // is rejected.
        return Objects.requireNonNull(presenterType).isInstance(presenter) ? presenterType.cast(presenter) : null;
    }
}
