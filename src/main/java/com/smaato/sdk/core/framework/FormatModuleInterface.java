package com.smaato.sdk.core.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdPresenter;

/**
 * A creative format's module (rich media, video): turns a loaded ad into a presenter of the type
 * that banners or interstitials show. Each module binds itself in the SDK's container under its
 * AdFormat's name, so a loaded ad finds its module with
 * {@code diConstructor.get(adFormat.name(), FormatModuleInterface.class)}.
 */
public interface FormatModuleInterface {
    /**
     * The presenter of the asked type for the ad, or null when this module has none of that type.
     * The markup is the ad's creative, width and height its size in dp, and the context the
     * request it answers.
     */
    @Nullable
    <T extends AdPresenter> T createAdPresenter(@NonNull Class<T> presenterType, @NonNull String markup,
                                                int width, int height, @NonNull SomaApiContext somaApiContext);
}
