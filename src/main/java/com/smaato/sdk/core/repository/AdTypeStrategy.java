package com.smaato.sdk.core.repository;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdPresenter;

/**
 * Names one kind of ad: its presenter class and a key unique among ads of that kind.
 */
public interface AdTypeStrategy {
    /**
     * The key strategies are told apart by; keep it distinct per kind.
     */
    @NonNull
    String getUniqueKeyForType();

    /**
     * The class itself, not an instance; any AdPresenter subtype fits.
     */
    @NonNull
    Class<? extends AdPresenter> getAdPresenterClass();
}
