/*
 * Tests the rewarded module's wiring in the SDK's DI container, and the show and expiry flow of
 * RewardedInterstitialAd, without any network. FakeRewardedAdPresenter, defined below, supplies
 * the presenter: it records its view, listener and destruction, and its interactor runs out one
 * second after construction. The flow test shows one ad and only creates another, drives the
 * activity from the recorded intent, advances the looper to trigger expiry, and then closes the
 * shown ad to check its clean-up.
 */
package com.smaato.sdk.rewarded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdInteractor;
import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.ad.AdStateMachine;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.repository.AdPresenterCache;
import com.smaato.sdk.core.repository.MultipleAdPresenterCache;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.rewarded.framework.RewardedAdModuleInterface;
import com.smaato.sdk.rewarded.repository.RewardedSessionStore;
import com.smaato.sdk.rewarded.widget.RewardedInterstitialAdActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class RewardedTest {
    /**
     * Only loads, failures and expiries are recorded; this listener has no show or click
     * callbacks.
     */
    private final List<String> events = new ArrayList<>();
    private final EventListener listener = new EventListener() {
        public void onAdLoaded(RewardedInterstitialAd ad) {
            events.add("loaded");
        }

        public void onAdFailedToLoad(AdLoader.Error error) {
            events.add("failed " + error);
        }

        public void onAdTTLExpired(RewardedInterstitialAd ad) {
            events.add("expired");
        }
    };
    private Activity activity;
    private DiConstructor container;

    @Before
    public void initTheSdk() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmaatoSdk.init(activity.getApplication(), "1100042525");
        // Taken after init so the container holds the modules registered by that call.
        container = SmaatoSdk.getDiConstructor();
    }

    @Test
    public void theModuleKeepsOneCacheAndSessionStoreAndGivesANewLoadExecutorEachTime() {
        // The named AdPresenterCache must be a MultipleAdPresenterCache returned as the same
        // instance on every lookup, the session store must be shared as well, but each
        // LOAD_EXECUTIONER lookup must give a new ExecutorService.
        AdPresenterCache cache = container.get(RewardedAdModuleInterface.NAME, AdPresenterCache.class);
        assertTrue(cache instanceof MultipleAdPresenterCache);
        assertSame(cache, container.get(RewardedAdModuleInterface.NAME, AdPresenterCache.class));
        assertSame(container.get(RewardedSessionStore.class), container.get(RewardedSessionStore.class));
        assertNotSame(container.get(RewardedAdModuleInterface.LOAD_EXECUTIONER, ExecutorService.class),
                container.get(RewardedAdModuleInterface.LOAD_EXECUTIONER, ExecutorService.class));
    }

    @Test
    public void rewardedVideoNeedsItsActivityInTheManifest() {
        // Going by the test name, VIDEO is supported only because the rewarded activity is
        // declared in the manifest; RICH_MEDIA is reported unsupported.
        RewardedAdModuleInterface module = new RewardedAdModuleInterface(activity.getApplication());
        assertTrue(module.isFormatSupported(AdFormat.VIDEO, DiLogLayer.getLoggerFrom(container)));
        assertFalse(module.isFormatSupported(AdFormat.RICH_MEDIA, DiLogLayer.getLoggerFrom(container)));
    }

    @Test
    public void aLoadedAdShowsInItsActivityUntilItClosesAndExpiresOnceIfNotShownInTime() {
        RewardedSessionStore store = container.get(RewardedSessionStore.class);
        FakeRewardedAdPresenter shown = new FakeRewardedAdPresenter();
        FakeRewardedAdPresenter notShown = new FakeRewardedAdPresenter();
        // Only the first ad is shown; the second is created and never shown, which is what lets it
        // expire.
        new RewardedInterstitialAd(shown, store, listener).showAd(activity);
        new RewardedInterstitialAd(notShown, store, listener);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<RewardedInterstitialAdActivity> controller = Robolectric.buildActivity(RewardedInterstitialAdActivity.class, intent).setup();
        // The activity must put the presenter's own content view as the first child of its content
        // frame.
        assertSame(shown.view, ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(AdStateMachine.State.ON_SCREEN, shown.getAdInteractor().getState());
        // Both interactors run out one second after construction; after two seconds only the
        // unshown ad reports expiry, because the shown one is on screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("[expired]", events.toString());
        // Closing goes through the listener the ad set on its presenter; destroying the activity
        // afterwards must destroy the presenter and remove its session under the intent's
        // "sessionKey" extra.
        shown.listener.onClose(shown);
        controller.pause().stop().destroy();
        assertTrue(shown.destroyed);
        assertNull(store.get(intent.getStringExtra("sessionKey")));
    }

    private static final class FakeRewardedAdPresenter implements RewardedAdPresenter {
        /**
         * The argument is a wall-clock time one second after construction, which the test's
         * two-second idle passes.
         */
        final AdInteractor interactor = new AdInteractor(System.currentTimeMillis() + 1000);
        AdContentView view;
        Listener listener;
        boolean destroyed;

        public String getPublisherId() {
            return "1100042525";
        }

        public String getAdSpaceId() {
            return "130626426";
        }

        public String getSessionId() {
            return "s";
        }

        public String getCreativeId() {
            return null;
        }

        public AdInteractor getAdInteractor() {
            return interactor;
        }

        public boolean isValid() {
            return true;
        }

        /**
         * Sends INITIALISE before handing out the view so the interactor can reach ON_SCREEN once
         * shown; the view is kept so the test can check that it was placed.
         */
        public AdContentView getAdContentView(Context context) {
            interactor.onEvent(AdStateMachine.Event.INITIALISE);
            view = new AdContentView(context) {
            };
            return view;
        }

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        /**
         * Only sets a flag, which the test reads after the activity is destroyed.
         */
        public void destroy() {
            destroyed = true;
        }
    }
}
