/*
 * Started by an intent from createIntent, which carries the ad's UUID, the key its events go out
 * under, and a background colour. onCreate must find the presenter under that UUID. After that,
 * the AdPresenter.Listener callbacks become queued events, and onDestroy undoes what onCreate set
 * up.
 */
package com.smaato.sdk.interstitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.Objects;

import java.util.UUID;

/**
 * Shows a loaded interstitial: takes its presenter from the registry, shows the ad's view with a
 * close button over it, and posts the ad's events under the ad's key. Closing finishes it, which
 * releases and destroys the presenter.
 */
public final class InterstitialAdActivity extends Activity implements AdPresenter.Listener {
    private static final String EXTRA_AD_UUID = "adUuid";
    private static final String EXTRA_UUID_KEY = "uuidKey";
    private static final String EXTRA_BACKGROUND_COLOR = "backgroundColor";

    /**
     * Stays null when onCreate finds no presenter. onDestroy relies on that to skip cleanup and
     * the close event.
     */
    @Nullable
    private InterstitialAdPresenter presenter;
    private UUID adUuid;
    private String uuidKey;
    private AdEventDispatcher adEventDispatcher;
    private PresenterRegistry presenterRegistry;

    @NonNull
    static Intent createIntent(@NonNull Context context, @NonNull UUID adUuid, @NonNull String uuidKey, int backgroundColor) {
        // The UUID goes in as a Serializable extra and comes back in onCreate through
        // getSerializableExtra and a cast.
        return new Intent(context, InterstitialAdActivity.class)
                .putExtra(EXTRA_AD_UUID, adUuid)
                .putExtra(EXTRA_UUID_KEY, uuidKey)
                .putExtra(EXTRA_BACKGROUND_COLOR, backgroundColor);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DiConstructor diConstructor = Objects.requireNonNull(SmaatoSdk.getDiConstructor());
        adEventDispatcher = diConstructor.get(AdEventDispatcher.class);
        presenterRegistry = diConstructor.get(PresenterRegistry.class);
        adUuid = (UUID) getIntent().getSerializableExtra(EXTRA_AD_UUID);
        uuidKey = getIntent().getStringExtra(EXTRA_UUID_KEY);
        // The ad must still be registered under this UUID when the activity starts, or the error
        // path below runs.
        presenter = presenterRegistry.getPresenter(adUuid);
        if (presenter == null) {
            // This error goes out through postEvent, not queueEvent. finish runs before any view
            // is set, and presenter stays null, so onDestroy sends no CLOSE.
            adEventDispatcher.postEvent(uuidKey, new AdEvent(AdEvent.AdEventType.ERROR, InterstitialError.INTERNAL_ERROR));
            finish();
            return;
        }
        FrameLayout layout = new FrameLayout(this);
        // A missing colour extra falls back to 0, which is fully transparent in ARGB.
        layout.setBackgroundColor(getIntent().getIntExtra(EXTRA_BACKGROUND_COLOR, 0));
        layout.addView(presenter.getAdContentView(this));
        ImageButton closeButton = new ImageButton(this);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setContentDescription("Close");
        // The lambda needs an effectively final reference, so the field's current presenter is
        // copied to a local.
        InterstitialAdPresenter shown = presenter;
        closeButton.setOnClickListener(view -> CloseClickedConsumer.INSTANCE.accept(shown));
        // Added after the ad view, so the close button draws above it, in the top end corner of
        // the FrameLayout.
        layout.addView(closeButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setContentView(layout);
        // The listener is set before the loaded hand-off, so callbacks raised during that hand-off
        // already reach this activity.
        presenter.setListener(this);
        PresenterLoadedConsumer.INSTANCE.accept(presenter);
        // OPEN is queued only after the content view is set and the presenter has been handed on.
        adEventDispatcher.queueEvent(uuidKey, AdEvent.AdEventType.OPEN);
    }

    // The presenter is on screen now that the activity shows it.
    static void onPresenterLoaded(@NonNull InterstitialAdPresenter presenter) {
        presenter.getAdInteractor().onEvent(AdStateMachine.Event.ADDED_ON_SCREEN);
    }

    @Override
    public void onAdImpressed(@NonNull AdPresenter adPresenter) {
        adEventDispatcher.queueEvent(uuidKey, AdEvent.AdEventType.IMPRESSION);
    }

    @Override
    public void onAdClicked(@NonNull AdPresenter adPresenter) {
        adEventDispatcher.queueEvent(uuidKey, AdEvent.AdEventType.CLICK);
    }

    @Override
    public void onClose(@NonNull AdPresenter adPresenter) {
        // Cleanup and the close event happen in onDestroy, which finish leads to.
        finish();
    }

    // However it closes (the close button, the creative or Back), the app hears the close once.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Cleared first, so callbacks raised while the presenter is released and destroyed no
            // longer reach this activity.
            presenter.setListener(null);
            presenterRegistry.releasePresenter(adUuid);
            presenter.destroy();
            // CLOSE is queued last, after the presenter is released from the registry and
            // destroyed.
            adEventDispatcher.queueEvent(uuidKey, AdEvent.AdEventType.CLOSE);
        }
    }
}
