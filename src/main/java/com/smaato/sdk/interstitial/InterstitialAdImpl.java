/*
 * Represents one loaded interstitial backed by a presenter. It answers queries from the presenter
 * and reports TTL expiry straight to the listener. When shown, it stores the presenter in the
 * registry under its UUID before starting the activity with that UUID and key.
 */
package com.smaato.sdk.interstitial;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdInteractor;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.util.Intents;
import com.smaato.sdk.core.util.Objects;

import java.util.UUID;

final class InterstitialAdImpl extends InterstitialAd {

    @NonNull
    private final UUID adUuid;

    @NonNull
    private final String uuidKey;

    @NonNull
    private final InterstitialAdPresenter presenter;

    @NonNull
    private final PresenterRegistry presenterRegistry;

    @NonNull
    private final EventListener listener;

    /**
     * Kept as a field, so this ad holds a strong reference to the listener it registers with the
     * interactor.
     */
    @NonNull
    private final AdInteractor.TtlListener ttlListener;

    InterstitialAdImpl(@NonNull UUID adUuid,
                       @NonNull String uuidKey,
                       @NonNull InterstitialAdPresenter presenter,
                       @NonNull PresenterRegistry presenterRegistry,
                       @NonNull EventListener listener) {
        this.adUuid = Objects.requireNonNull(adUuid);
        this.uuidKey = Objects.requireNonNull(uuidKey);
        this.presenter = Objects.requireNonNull(presenter);
        this.presenterRegistry = Objects.requireNonNull(presenterRegistry);
        this.listener = Objects.requireNonNull(listener);
        this.ttlListener = interactor -> onAdTtlExpired(listener, interactor);
        // Registering in the constructor means TTL expiry is reported from construction on,
        // directly to the listener and not through the dispatcher's queue.
        presenter.getAdInteractor().addTtlListener(ttlListener);
    }

    private void onAdTtlExpired(EventListener listener, AdInteractor interactor) {
        listener.onAdTTLExpired(this);
    }

    @Override
    protected final void showAdInternal(@NonNull Activity activity) {
        if(presenter.isValid()) {
            // Stored before the intent starts so the activity can fetch the presenter by adUuid;
            // backgroundColor comes from the base class.
            presenterRegistry.storePresenter(adUuid, presenter);
            Intents.startIntent(activity, InterstitialAdActivity.createIntent(activity, adUuid, uuidKey, this.backgroundColor));
        } else {
            // An expired presenter is reported as an ad error, and no activity starts.
            this.listener.onAdError(this, InterstitialError.CREATIVE_RESOURCE_EXPIRED);
        }
    }

    @Override
    @NonNull
    public final String getSessionId() {
        return presenter.getSessionId();
    }

    @Nullable
    @Override
    public final String getCreativeId() {
        return presenter.getCreativeId();
    }

    @NonNull
    @Override
    public final String getAdSpaceId() {
        return presenter.getAdSpaceId();
    }

    @Override
    public final boolean isAvailableForPresentation() {
        // Uses the same validity check that showAdInternal applies before showing.
        return presenter.isValid();
    }
}
