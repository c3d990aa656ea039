package com.smaato.sdk.core.ad;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ui.AdContentView;

/**
 * Presents one loaded ad. Each ad type has its own presenter type.
 */
public interface AdPresenter {
    @NonNull
    String getPublisherId();

    @NonNull
    String getAdSpaceId();

    /**
     * The ad server's session that the ad was loaded in.
     */
    @NonNull
    String getSessionId();

    @Nullable
    String getCreativeId();

    @NonNull
    AdInteractor getAdInteractor();

    /**
     * True while the ad can still be shown: its view has not come on screen and it has not expired.
     */
    default boolean isValid() {
        // INIT and CREATED are the only states before ON_SCREEN that are not TO_BE_DELETED. An ad
        // that has been on screen is no longer valid, so it can't be shown twice.
        AdStateMachine.State state = getAdInteractor().getState();
        return state == AdStateMachine.State.INIT || state == AdStateMachine.State.CREATED;
    }

    /**
     * Must be called on the main thread, since it builds views.
     */
    @MainThread
    @NonNull
    AdContentView getAdContentView(@NonNull Context context);

    /**
     * The listener hears the ad's impression, clicks and close on the main thread; null stops it.
     */
    void setListener(@Nullable Listener listener);

    /**
     * Also main-thread only, like getAdContentView.
     */
    @MainThread
    void destroy();

    interface Listener {
        void onAdImpressed(@NonNull AdPresenter adPresenter);

        void onAdClicked(@NonNull AdPresenter adPresenter);

        void onClose(@NonNull AdPresenter adPresenter);
    }
}
