package com.smaato.sdk.video.vast.player;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.smaato.sdk.video.VideoTests;
import com.smaato.sdk.video.vast.widget.DefaultPlayerViewFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerPresenterTest {
    private final List<String> events = new ArrayList<>();
    private VastPlayerView view;

    @Before
    public void showView() throws Exception {
        // Reuses the media setup, so PLAYERS is cleared and the media info provider is set for
        // create().
        new VastPlayerCreatorTest().setUpMedia();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new DefaultPlayerViewFactory().createPlayerView(activity);
        activity.setContentView(view);
        // Lets the view attach before a video is played into it.
        shadowOf(getMainLooper()).idle();
    }

    /** Plays the ad's video in the view as the host would: the presenter attached, then the surface made. */
    private VideoPlayerPresenter play(String adId, int duration, boolean skipAllowed) throws Exception {
        // Media length equals the declared duration, so no 202; left() assumes the player was
        // made.
        VideoPlayerPresenter presenter = VastPlayerCreatorTest.create(adId, duration, duration, skipAllowed).get(0).left();
        presenter.setListener(listener());
        presenter.attachView(view);
        VideoTests.createSurface(view);
        return presenter;
    }

    private void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void playbackReportsProgressMuteVisibilityAndCompletion() throws Exception {
        VideoPlayerPresenter presenter = play("play", 30000, false);
        assertEquals("started", events.get(0));

        // By 1.5 s the view has been reported viewable and progress has been reported.
        idleFor(1500);
        assertTrue(events.contains("viewable"));
        assertTrue(events.contains("progress"));
        ((Button) view.getChildAt(2)).performClick();
        assertTrue(events.contains("unmuted"));
        assertEquals("Mute", ((Button) view.getChildAt(2)).getText().toString());

        idleFor(30000);
        assertEquals("completed", events.get(events.size() - 1));
        // The skip button stays hidden at the end.
        assertEquals(View.GONE, view.getChildAt(3).getVisibility());

        // A 16:9 video (its size unknown) fitted into a square fills the width.
        presenter.layoutView(view, 1000, 1000);
        // 1000 × 9 / 16 = 562.5, rounded to 563.
        assertEquals(563, view.getChildAt(0).getLayoutParams().height);
    }

    @Test
    public void onlyALongVideoWithSkipAllowedIsSkippableAfter5s() throws Exception {
        // 15 s with skip allowed: still no skip button at 6 s.
        play("short", 15000, true);
        idleFor(6000);
        assertEquals(View.GONE, view.getChildAt(3).getVisibility());

        // A new view and a cleared PLAYERS, so player 0 below is the one of "long".
        showView();
        play("long", 20000, true);
        // Hidden at 4.5 s and shown by 5.5 s: the 5 s point lies between.
        idleFor(4500);
        assertEquals(View.GONE, view.getChildAt(3).getVisibility());
        idleFor(1000);
        assertEquals(View.VISIBLE, view.getChildAt(3).getVisibility());

        ((Button) view.getChildAt(3)).performClick();
        assertEquals("skipped", events.get(events.size() - 1));
        // Skipping releases the player.
        assertEquals(ShadowMediaPlayer.State.END, VastPlayerCreatorTest.PLAYERS.get(0).getState());
    }

    private VideoPlayerPresenter.PlayerListener listener() {
        return new VideoPlayerPresenter.PlayerListener() {
            @Override
            public void onProgress(long progress, long duration) {
                events.add("progress");
            }

            @Override
            public void onErrorCode(int errorCode) {
                events.add("error " + errorCode);
            }

            @Override
            public void onStarted() {
                events.add("started");
            }

            @Override
            public void onResumed() {
                events.add("resumed");
            }

            @Override
            public void onPaused() {
                events.add("paused");
            }

            // The presenter tells its view's viewability here.
            @Override
            public void onViewable() {
                events.add("viewable");
            }

            @Override
            public void onMuted() {
                events.add("muted");
            }

            @Override
            public void onUnmuted() {
                events.add("unmuted");
            }

            @Override
            public void onCompleted() {
                events.add("completed");
            }

            @Override
            public void onSkipped() {
                events.add("skipped");
            }

            @Override
            public void onClosed() {
                events.add("closed");
            }
        };
    }
}
