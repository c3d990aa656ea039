package com.smaato.sdk.video.vast.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.AdLoader;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialAdActivity;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.rewarded.EventListener;
import com.smaato.sdk.rewarded.RewardedInterstitial;
import com.smaato.sdk.rewarded.RewardedInterstitialAd;
import com.smaato.sdk.rewarded.repository.RewardedSessionStore;
import com.smaato.sdk.rewarded.widget.RewardedInterstitialAdActivity;
import com.smaato.sdk.video.VideoTests;
import com.smaato.sdk.video.vast.widget.RichMediaWidget;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import srl.midnighttea.pushit.Await;

@RunWith(RobolectricTestRunner.class)
public class VastVideoAdPresenterTest {
    /**
     * Both listeners add here; load() takes the first entry off, so the next load starts empty.
     */
    private final List<Object> loads = new ArrayList<>();
    private final com.smaato.sdk.interstitial.EventListener interstitialListener = new com.smaato.sdk.interstitial.EventListener() {
        public void onAdLoaded(InterstitialAd ad) {
            loads.add(ad);
        }

        public void onAdFailedToLoad(InterstitialRequestError error) {
            loads.add(error.getInterstitialError());
        }

        public void onAdError(InterstitialAd ad, InterstitialError error) {
        }

        public void onAdOpened(InterstitialAd ad) {
        }

        public void onAdImpression(InterstitialAd ad) {
        }

        public void onAdClicked(InterstitialAd ad) {
        }

        public void onAdClosed(InterstitialAd ad) {
        }

        public void onAdTTLExpired(InterstitialAd ad) {
        }
    };
    private Activity activity;

    @Before
    public void initTheSdk() throws Exception {
        // Points the SDK at the shared server, with the ad path put back; it must be set before
        // init.
        System.setProperty("smaato.ad.url", VideoTests.server() + "/oapi/ad");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmaatoSdk.init(activity.getApplication(), "1100042525");
    }

    /** Loads a rewarded video of the ad space, whose media file lasts as long as given: the ad or the error. */
    private Object load(String adSpaceId, int mediaMillis) throws Exception {
        // Relies on the served VAST naming its media file /media/<adSpaceId>.mp4, so that this
        // duration applies to it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VideoTests.server() + "/media/" + adSpaceId + ".mp4"),
                new ShadowMediaPlayer.MediaInfo(mediaMillis, 0));
        RewardedInterstitial.loadAd(adSpaceId, new EventListener() {
            public void onAdLoaded(RewardedInterstitialAd ad) {
                loads.add(ad);
            }

            public void onAdFailedToLoad(AdLoader.Error error) {
                loads.add(error);
            }

            public void onAdTTLExpired(RewardedInterstitialAd ad) {
            }
        });
        Await.until(() -> !loads.isEmpty());
        return loads.remove(0);
    }

    @Test
    public void aRewardedVideoBehindAWrapperPlaysToItsCompanionFiringEachBeaconOnceAndCloses() throws Exception {
        ((RewardedInterstitialAd) load("130626421", 30000)).showAd(activity);
        // showAd only records the start of the activity; it is built from that intent here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        RewardedInterstitialAdActivity shown = Robolectric.buildActivity(RewardedInterstitialAdActivity.class, intent).setup().get();
        RichMediaWidget widget = (RichMediaWidget) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        // The surface must exist before playback can start; 10 s of a 30 s video then play.
        VideoTests.createSurface(widget.getPlayerView());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        String click = VideoTests.server() + "/click?ad=130626421";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Gives the click's ACTION_VIEW intent an activity to resolve to.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(click)), browser);
        widget.getPlayerView().performClick();
        // The click beacon goes out on the beacon executor; the second tap comes once it has gone.
        VideoTests.beacons(1, "ad=130626421&depth=0&event=click");
        // The second tap must not give a second click beacon: exactly one is asserted below.
        widget.getPlayerView().performClick();
        assertEquals(Uri.parse(click), shadowOf(activity.getApplication()).getNextStartedActivity().getData());
        // 10 s + 22 s = 32 s, past the 30 s media, so playback completes and the companion shows.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(22));

        assertEquals(View.VISIBLE, widget.getCompanionView().getVisibility());
        for (String event : new String[] {"impression", "start", "progress", "midpoint", "complete", "click", "companionView"}) {
            // beacons() waits 300 ms past the first, so a duplicate would make this 2.
            assertEquals(event, 1, VideoTests.beacons(1, "ad=130626421&depth=0&event=" + event));
        }
        // The presenter is an interstitial's too: its close button ends the ad.
        ((InterstitialAdPresenter) SmaatoSdk.getDiConstructor().get(RewardedSessionStore.class)
                .get(intent.getStringExtra("sessionKey"))).onCloseClicked();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void anInterstitialAdSpaceAnsweredWithVastShowsAVideoInterstitialThatASkipEndsWithNoPause() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VideoTests.server() + "/media/130626423.mp4"),
                new ShadowMediaPlayer.MediaInfo(30000, 0));
        Interstitial.loadAd("130626423", interstitialListener);
        Await.until(() -> !loads.isEmpty());
        ((InterstitialAd) loads.get(0)).showAd(activity);
        InterstitialAdActivity shown = Robolectric.buildActivity(InterstitialAdActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The content view's first child is a layout whose first child is the widget.
        ViewGroup layout = (ViewGroup) ((ViewGroup) shown.findViewById(android.R.id.content)).getChildAt(0);
        RichMediaWidget widget = (RichMediaWidget) layout.getChildAt(0);
        VideoTests.createSurface(widget.getPlayerView());
        // 6 s is past the 5 s point where a 30 s video becomes skippable.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Child 3 of the player view is the skip button.
        widget.getPlayerView().getChildAt(3).performClick();
        assertEquals(1, VideoTests.beacons(1, "ad=130626423&depth=0&event=skip"));
        // With 0 expected only the 300 ms wait applies; a pause sent then fails the test.
        assertEquals(0, VideoTests.beacons(0, "ad=130626423", "event=pause"));
    }

    @Test
    public void aVastThatDoesNotResolveOrPlayIsALoadErrorReportedToItsErrorUrl() throws Exception {
        // Nine wrappers, more than are followed.
        assertEquals(AdLoader.Error.PRESENTER_BUILDER_GENERIC, load("130626429", 30000));
        assertEquals(1, VideoTests.beacons(1, "ad=130626429", "code=302"));
        // The media file lasts 40 s, the VAST says 30 s.
        assertEquals(AdLoader.Error.PRESENTER_BUILDER_GENERIC, load("130626420", 40000));
        assertEquals(1, VideoTests.beacons(1, "ad=130626420", "code=202"));
    }
}
