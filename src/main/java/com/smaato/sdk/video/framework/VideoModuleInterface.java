package com.smaato.sdk.video.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.FormatModuleInterface;
import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.network.DiNetworkLayer;
import com.smaato.sdk.core.network.NetworkClient;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.player.PlayerFactory;
import com.smaato.sdk.video.vast.player.VastPlayerEvent;
import com.smaato.sdk.video.vast.player.VastPlayerState;
import com.smaato.sdk.video.vast.player.VastVideoAdLoader;
import com.smaato.sdk.video.vast.player.VastVideoAdPresenter;
import com.smaato.sdk.video.vast.player.system.VastPlayerTransitionsFactory;
import com.smaato.sdk.video.vast.widget.DefaultPlayerViewFactory;
import com.smaato.sdk.video.vast.widget.PlayerViewFactory;

import java.util.List;
import java.util.Map;

/**
 * The VIDEO module: turns a loaded VAST ad into the presenter that interstitials and rewarded ads
 * show (a VastVideoAdPresenter is both), and gives the video widget its player view.
 */
public final class VideoModuleInterface implements FormatModuleInterface {
    /**
     * The transition table is registered and read back under this one name in createRegistry, so
     * both uses must keep matching.
     */
    private static final String PLAYER_TRANSITIONS = "VideoModuleInterface.PlayerTransitions";

    @NonNull
    private final VastVideoAdLoader adLoader;

    private VideoModuleInterface(@NonNull VastVideoAdLoader adLoader) {
        this.adLoader = adLoader;
    }

    /**
     * The module's bindings in the SDK's container: itself under the name VIDEO, the player
     * view's factory and the video player's transition table.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static DiRegistry createRegistry() {
        return DiRegistry.of(registry -> {
            // Unlike the two bindings below, this one is not a singleton factory.
            registry.registerFactory(PlayerViewFactory.class, c -> new DefaultPlayerViewFactory());
            // Registered as Object under a name, then cast back to the event-to-states map where
            // the loader is built. That cast is why the method suppresses unchecked warnings.
            registry.registerSingletonFactory(PLAYER_TRANSITIONS, Object.class, new VastPlayerTransitionsFactory());
            // The module is a singleton under the name VIDEO, so every presenter it creates shares
            // one VastVideoAdLoader and one PlayerFactory.
            registry.registerSingletonFactory(AdFormat.VIDEO.name(), FormatModuleInterface.class, c -> new VideoModuleInterface(
                    new VastVideoAdLoader(DiLogLayer.getLoggerFrom(c), c.get(NetworkClient.class),
                            DiNetworkLayer.getNetworkingExecutorServiceFrom(c),
                            new PlayerFactory((Map<VastPlayerEvent, List<VastPlayerState>>) c.get(PLAYER_TRANSITIONS, Object.class)))));
        });
    }

    /**
     * Waits for the ad's wrappers and its player: call it off the main thread. A rewarded video
     * is watched to its end, so only an interstitial one may offer to skip.
     */
    @Nullable
    @Override
    public <T extends AdPresenter> T createAdPresenter(@NonNull Class<T> presenterType, @NonNull String markup,
                                                       int width, int height, @NonNull SomaApiContext somaApiContext) {
        // A caller asking for a type that a VastVideoAdPresenter can't be assigned to gets null
        // here rather than a failed cast below.
        if (!Objects.requireNonNull(presenterType).isAssignableFrom(VastVideoAdPresenter.class)) {
            return null;
        }
        // The last argument is false only when exactly RewardedAdPresenter.class was asked for;
        // the comparison is by identity, so AdPresenter.class gets true.
        return presenterType.cast(adLoader.load(markup, somaApiContext, presenterType != RewardedAdPresenter.class));
    }
}
