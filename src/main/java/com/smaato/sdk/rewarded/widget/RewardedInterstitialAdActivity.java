/*
 * Displays one rewarded presenter, which it finds in the session store under the key in its
 * intent. onCreate builds the ad's view, registers itself as the presenter's listener and reports
 * that the ad is on screen. The ad's close finishes the activity, and onDestroy detaches the
 * listener, removes the store entry and destroys the presenter.
 */
package com.smaato.sdk.rewarded.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.rewarded.repository.RewardedSessionStore;

/**
 * Shows a rewarded ad taken from the session store until the ad closes; then the ad leaves the
 * store and is destroyed.
 */
public final class RewardedInterstitialAdActivity extends Activity implements AdPresenter.Listener {
    /**
     * The intent extra that holds the session key; createIntent and both lookups use it.
     */
    private static final String EXTRA_SESSION_KEY = "sessionKey";

    /**
     * Stays null when no presenter was found, which makes onDestroy skip its cleanup.
     */
    @Nullable
    private RewardedAdPresenter presenter;
    private RewardedSessionStore sessionStore;

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull String sessionKey) {
        return new Intent(context, RewardedInterstitialAdActivity.class).putExtra(EXTRA_SESSION_KEY, sessionKey);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionStore = Objects.requireNonNull(SmaatoSdk.getDiConstructor()).get(RewardedSessionStore.class);
        // String.valueOf turns a missing extra into the text "null", which finds no entry unless
        // one was stored under that text, so the activity finishes.
        presenter = sessionStore.get(String.valueOf(getIntent().getStringExtra(EXTRA_SESSION_KEY)));
        if (presenter == null) {
            finish();
            return;
        }
        // The view is set before the listener and the ADDED_ON_SCREEN event, so the ad's content
        // is in place when on-screen callbacks fire.
        setContentView(presenter.getAdContentView(this));
        presenter.setListener(this);
        presenter.getAdInteractor().onEvent(AdStateMachine.Event.ADDED_ON_SCREEN);
    }

    @Override
    public void onAdImpressed(@NonNull AdPresenter adPresenter) {
    }

    @Override
    public void onAdClicked(@NonNull AdPresenter adPresenter) {
    }

    @Override
    public void onClose(@NonNull AdPresenter adPresenter) {
        // Finishing leads to onDestroy, where the presenter is released.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The listener is cleared first, so callbacks that come during or after destroy no
            // longer reach this activity.
            presenter.setListener(null);
            // The key is read from the intent the same way as in onCreate, so it matches the
            // stored entry.
            sessionStore.remove(String.valueOf(getIntent().getStringExtra(EXTRA_SESSION_KEY)));
            presenter.destroy();
        }
    }
}
