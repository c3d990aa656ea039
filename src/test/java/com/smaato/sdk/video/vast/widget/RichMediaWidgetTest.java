package com.smaato.sdk.video.vast.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.SurfaceView;
import android.view.View;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.video.R;
import com.smaato.sdk.video.vast.player.VastPlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class RichMediaWidgetTest {
    /** The SDK's container, as SmaatoSdk.init leaves it, with the video module's player view binding. */
    private static void setContainer(DiConstructor container) throws Exception {
        Field field = SmaatoSdk.class.getDeclaredField("diConstructor");
        field.setAccessible(true);
        field.set(null, container);
    }

    @After
    public void clearContainer() throws Exception {
        setContainer(null);
    }

    @Test
    public void theWidgetShowsTheInjectedPlayerAndThenItsCompanion() throws Exception {
        setContainer(DiConstructor.create(DiRegistry.of(registry ->
                registry.registerFactory(PlayerViewFactory.class, c -> new DefaultPlayerViewFactory()))));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RichMediaWidget widget = new RichMediaWidget(activity);
        activity.setContentView(widget);

        VastPlayerView player = widget.getPlayerView();
        assertTrue(player instanceof VastVideoPlayer);
        assertEquals(R.id.smaato_sdk_video_video_player_view_id, player.getId());
        assertEquals(R.id.smaato_sdk_video_player_layout, ((View) player.getParent()).getId());
        assertTrue(player.getChildAt(0) instanceof SurfaceView);
        assertEquals(R.id.smaato_sdk_video_icon_view_id, widget.getIconView().getId());
        assertEquals(View.GONE, widget.getCompanionView().getVisibility());

        widget.hidePlayerOnUi();
        widget.showCompanion();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, player.getVisibility());
        assertEquals(View.VISIBLE, widget.getCompanionView().getVisibility());
        assertTrue(widget.getCompanionView().hasFocus());
    }
}
