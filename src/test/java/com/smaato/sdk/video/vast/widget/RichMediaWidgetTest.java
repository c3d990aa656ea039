/*
 * Checks the view tree RichMediaWidget builds inside an activity and its switch from the player to
 * the companion. The player view is a VastVideoPlayer with fixed ids, sits in the player layout,
 * and holds a SurfaceView as its first child; the companion starts hidden. After the player is
 * hidden and the companion shown, and the main looper has run, the player is GONE and the
 * companion is VISIBLE and has focus.
 */
package com.smaato.sdk.video.vast.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.video.R;
import com.smaato.sdk.video.vast.player.VastPlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RichMediaWidgetTest {
    @Test
    public void theWidgetShowsTheInjectedPlayerAndThenItsCompanion() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The SDK is initialised before the widget is built; the string is passed as given.
        SmaatoSdk.init(activity.getApplication(), "1100042525");
        RichMediaWidget widget = new RichMediaWidget(activity);
        // Setting the widget as content attaches it to a window, which the later focus check
        // needs.
        activity.setContentView(widget);

        VastPlayerView player = widget.getPlayerView();
        assertTrue(player instanceof VastVideoPlayer);
        assertEquals(R.id.smaato_sdk_video_video_player_view_id, player.getId());
        assertEquals(R.id.smaato_sdk_video_player_layout, ((View) player.getParent()).getId());
        assertTrue(player.getChildAt(0) instanceof SurfaceView);
        assertEquals(R.id.smaato_sdk_video_icon_view_id, widget.getIconView().getId());
        assertEquals(View.GONE, widget.getCompanionView().getVisibility());

        // The checks come only after idling the main looper, so any work these two calls post has
        // run by then.
        widget.hidePlayerOnUi();
        widget.showCompanion();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.VISIBLE, widget.getCompanionView().getVisibility());
        assertTrue(widget.getCompanionView().hasFocus());
    }
}
