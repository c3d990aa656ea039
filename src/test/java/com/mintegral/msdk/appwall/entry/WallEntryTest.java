/*
 * Runs WallEntry against a MintegralServer started for each test, whose url is set in the
 * mintegral.api.url property, with app id A and unit U1. Each test loads an entry into a container
 * and then polls with Await until the server has seen the expected requests or the views have
 * changed. It then checks the paths, the KeyValueStore keys and the started activities. tearDown
 * stops the server and clears the property.
 */
package com.mintegral.msdk.appwall.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mintegral.msdk.base.controller.SDKController;
import com.mintegral.msdk.base.storage.local.KeyValueStore;
import com.mintegral.msdk.shell.MTGActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import srl.midnighttea.pushit.Await;
import srl.midnighttea.pushit.R;
import srl.midnighttea.pushit.standin.MintegralServer;

@RunWith(RobolectricTestRunner.class)
public class WallEntryTest {
    private MintegralServer server;
    private Application app;
    private final Map<String, Object> params = new HashMap<>();

    @Before
    public void setUp() throws Exception {
        server = MintegralServer.start();
        // The server is started first because its url is needed for the property.
        System.setProperty("mintegral.api.url", server.url);
        app = RuntimeEnvironment.getApplication();
        // App id A and unit U1 reappear in every expected path, as app_id=A&unit_id=U1, and in
        // every store key, as entry_A_U1.
        SDKController.getInstance().setContext(app);
        SDKController.getInstance().setAppId("A");
        params.put("unit_id", "U1");
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("mintegral.api.url");
    }

    @Test
    public void showsTheEntryFromTheServer() throws Exception {
        FrameLayout container = new FrameLayout(app);
        load(container);
        ImageView handle = container.findViewById(R.id.mintegral_handle_imageview);
        View tip = container.findViewById(R.id.mintegral_handle_newtip_area);
        // Waits for exactly four requests before checking them as a set, so their order is not
        // checked.
        Await.until(() -> handle.getDrawable() != null && tip.getVisibility() == View.VISIBLE && server.requests.size() == 4);
        assertEquals(new HashSet<>(Arrays.asList("/setting?app_id=A", "/report?key=entry_show&app_id=A&unit_id=U1",
                "/entry?app_id=A&unit_id=U1", "/image?unit_id=U1")), new HashSet<>(server.requests));
        // The fetched entry is stored under entry_<app>_<unit>, which gives entry_A_U1 here.
        assertTrue(KeyValueStore.getInstance().get("entry_A_U1").contains("image?unit_id=U1"));
        assertNotNull(((ImageView) container.findViewById(R.id.mintegral_handle_newtip_iv)).getDrawable());
    }

    @Test
    public void aTapReportsStoresHidesTheTipAndOpensTheWall() throws Exception {
        FrameLayout container = new FrameLayout(app);
        load(container);
        View tip = container.findViewById(R.id.mintegral_handle_newtip_area);
        Await.until(() -> tip.getVisibility() == View.VISIBLE);
        // A click on the container counts as a tap on the entry.
        container.performClick();
        Await.until(() -> server.requests.contains("/report?key=entry_click&app_id=A&unit_id=U1"));
        assertEquals(View.GONE, tip.getVisibility());
        // The click time is stored under entry_click_time_A_U1, which the tip timing test below
        // reads back.
        assertNotNull(KeyValueStore.getInstance().get("entry_click_time_A_U1"));
        Intent wall = shadowOf(app).getNextStartedActivity();
        assertEquals(MTGActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals("wall", wall.getStringExtra("type"));
    }

    @Test
    public void opensTheWallWithItsExtras() {
        params.put("wall_title_logo_text", "Games");
        params.put("wall_status_color", 5);
        params.put("wall_current_tab_id", 0);
        params.put("cancel_admob_audo_download_image", true);
        new WallEntry(new FrameLayout(app), params, app.getResources()).openWithType(1);
        Intent wall = shadowOf(app).getNextStartedActivity();
        // Masked with the flag because a start from the application context needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, wall.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals("U1", wall.getStringExtra("unit_id"));
        assertEquals("Games", wall.getStringExtra("wall_title_logo_text"));
        // Missing extras default to -1, so a 0 for the tab id proves that the extra was copied.
        assertEquals(5, wall.getIntExtra("wall_status_color", -1));
        assertEquals(0, wall.getIntExtra("wall_current_tab_id", -1));
        assertTrue(wall.getBooleanExtra("cancel_admob_audo_download_image", false));
    }

    @Test
    public void theTipWaitsItsIntervalAfterTheStoredClick() throws Exception {
        FrameLayout area = new FrameLayout(app);
        area.setVisibility(View.GONE);
        long now = System.currentTimeMillis();
        // The interval is given as 60 and the clicks 59 000 and 61 000 ms back, so the tip shows
        // only once more than 60 seconds have passed; a false first argument hides it whatever the
        // times.
        WallEntry.updateVisibility(true, area, now - 59_000, 60);
        assertEquals(View.GONE, area.getVisibility());
        WallEntry.updateVisibility(true, area, now - 61_000, 60);
        assertEquals(View.VISIBLE, area.getVisibility());
        WallEntry.updateVisibility(false, area, 0, 0);
        assertEquals(View.GONE, area.getVisibility());
        // A click stored just now keeps the tip of a fresh entry (an hour's interval) hidden.
        KeyValueStore.getInstance().put("entry_click_time_A_U1", String.valueOf(now));
        FrameLayout container = new FrameLayout(app);
        load(container);
        ImageView handle = container.findViewById(R.id.mintegral_handle_imageview);
        Await.until(() -> handle.getDrawable() != null);
        assertEquals(View.GONE, container.findViewById(R.id.mintegral_handle_newtip_area).getVisibility());
    }

    @Test
    public void theCachedEntryShowsAndTheFreshOneReplacesIt() throws Exception {
        // A cached entry under the same key points at a different image, so both images being
        // requested shows that the cached one was used and the fresh one fetched.
        KeyValueStore.getInstance().put("entry_A_U1", "{\"image\":\"" + server.url + "/image?unit_id=cached\",\"rp\":false}");
        load(new FrameLayout(app));
        Await.until(() -> server.requests.contains("/image?unit_id=cached") && server.requests.contains("/image?unit_id=U1"));
        assertTrue(KeyValueStore.getInstance().get("entry_A_U1").contains("image?unit_id=U1"));
    }

    @Test
    public void aHostSuppliedEntryViewIsBoundByItsTags() throws Exception {
        LinearLayout entry = new LinearLayout(app);
        ImageView handle = new ImageView(app);
        handle.setTag("imageview");
        FrameLayout tip = new FrameLayout(app);
        tip.setTag("newtip");
        entry.addView(handle);
        entry.addView(tip);
        // The host view goes in under wall_entry; its children are found by the tags imageview and
        // newtip instead of by resource ids.
        params.put("wall_entry", entry);
        FrameLayout container = new FrameLayout(app);
        load(container);
        Await.until(() -> handle.getDrawable() != null && tip.getVisibility() == View.VISIBLE);
        // The host view becomes the container's first child, and the container is tagged cs.
        assertSame(entry, container.getChildAt(0));
        assertEquals("cs", container.getTag());
        // An entry that is an image is the handle itself.
        ImageView image = new ImageView(app);
        params.put("wall_entry", image);
        load(new FrameLayout(app));
        Await.until(() -> image.getDrawable() != null);
    }

    @Test
    public void settingsOfTypeZeroHideTheEntry() {
        // Settings stored as setting_A with wall_entry_type 0 are read before any request, so the
        // container is INVISIBLE and left empty right after load.
        KeyValueStore.getInstance().put("setting_A", "{\"wall_entry_type\":0}");
        FrameLayout container = new FrameLayout(app);
        load(container);
        assertEquals(View.INVISIBLE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void withoutContainerOrContextNothingShowsOrOpens() throws Exception {
        // A null container still lets loadEntry fetch the settings, but neither the entry, the
        // click nor openWithType sends anything else or starts an activity.
        WallEntry entry = new WallEntry(null, params, app.getResources());
        entry.loadEntry();
        entry.openWithType(1);
        entry.handleEntryClick(null, 1);
        Await.until(() -> server.requests.contains("/setting?app_id=A"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // Exactly one request, the settings fetch, has reached the server when the list is
        // compared.
        assertEquals(Arrays.asList("/setting?app_id=A"), server.requests);
    }

    // Loads the entry and binds its views.
    private void load(FrameLayout container) {
        new WallEntry(container, params, app.getResources()).loadEntry();
        // Idling runs the work posted to the main looper, so the views are bound before the test
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
