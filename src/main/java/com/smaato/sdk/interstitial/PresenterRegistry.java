/*
 * Keeps interstitial presenters by ad UUID until they are released, running every map access on
 * the UI thread.
 */
package com.smaato.sdk.interstitial;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.util.Threads;

import java.util.HashMap;
import java.util.UUID;

final class PresenterRegistry {

    @NonNull
    private HashMap<UUID, InterstitialAdPresenter> presenters = new HashMap<>();

    final void storePresenter(
            @NonNull final UUID adUuid,
            @NonNull final InterstitialAdPresenter presenter) {
        // runOnUiBlocking makes the caller wait until the UI thread has applied the change, so the
        // HashMap is only touched from that one thread.
        Threads.runOnUiBlocking(() -> presenters.put(adUuid, presenter));
    }

    @Nullable
    final InterstitialAdPresenter getPresenter(@NonNull final UUID adUuid) {
        // Returns null for a UUID that was never stored or has already been released.
        return Threads.runOnUiBlocking(() -> presenters.get(adUuid));
    }

    final void releasePresenter(@NonNull final UUID adUuid) {
        Threads.runOnUiBlocking(() -> presenters.remove(adUuid));
    }
}
