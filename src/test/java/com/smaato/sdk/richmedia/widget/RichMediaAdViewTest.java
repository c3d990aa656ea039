package com.smaato.sdk.richmedia.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.smaato.sdk.core.SmaatoSdk;
import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.BannerAdPresenter;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.api.ApiAdRequest;
import com.smaato.sdk.core.framework.FormatModuleInterface;
import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.richmedia.R;
import com.smaato.sdk.richmedia.ad.RichMediaAdPresenter;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class RichMediaAdViewTest {
    private static final SomaApiContext CONTEXT = new SomaApiContext(new ApiAdRequest("1100042525", "130626424", AdFormat.RICH_MEDIA), "", null, Long.MAX_VALUE);

    private Activity activity;
    private FormatModuleInterface module;
    private RichMediaAdPresenter presenter;
    private RichMediaAdView view;
    private RichMediaWidget webView;

    @Before
    public void showAd() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmaatoSdk.init(activity.getApplication(), "1100042525");
        module = SmaatoSdk.getDiConstructor().get(AdFormat.RICH_MEDIA.name(), FormatModuleInterface.class);
        presenter = (RichMediaAdPresenter) module.createAdPresenter(BannerAdPresenter.class, "<p>ad</p>", 320, 50, CONTEXT);
        view = (RichMediaAdView) presenter.getAdContentView(activity);
        webView = view.obtainWebView();
        content().addView(view);
        idle();
    }

    @Test
    public void buildsTheAdViewThroughTheRichMediaModule() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(UIUtils.dpToPx(activity, 320), params.width);
        assertEquals(UIUtils.dpToPx(activity, 50), params.height);
        assertEquals(Gravity.CENTER, params.gravity);
        ViewGroup container = (ViewGroup) view.getChildAt(0);
        assertSame(webView, container.getChildAt(0));
        assertEquals(R.id.webView, webView.getId());
        assertEquals(View.VISIBLE, container.getChildAt(1).getVisibility());
        assertNotNull(module.createAdPresenter(InterstitialAdPresenter.class, "<p>ad</p>", 320, 480, CONTEXT));
        assertNull(module.createAdPresenter(RewardedAdPresenter.class, "<p>ad</p>", 320, 480, CONTEXT));
    }

    @Test
    public void loadsTheCreativeThenReportsLoadedAndReady() {
        String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("window.MRAID_ENV={version:'3.0',sdk:'SmaatoSDK',appId:\"" + activity.getPackageName() + "\""));
        assertTrue(page, page.contains("window.mraid = {"));
        assertTrue(page.endsWith("<p>ad</p></body></html>"));
        load();
        assertEquals(View.GONE, ((ViewGroup) view.getChildAt(0)).getChildAt(1).getVisibility());
        assertEquals("mraid._fire('ready')", lastScript());
    }

    @Test
    public void opensWhatTheCreativeOpensAndCallsItsClickTracker() throws Exception {
        List<String> hits = new CopyOnWriteArrayList<>();
        HttpServer tracker = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tracker.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        tracker.start();
        try {
            load();
            String clickTracker = "http://127.0.0.1:" + tracker.getAddress().getPort() + "/click?ad=1";
            ask("mraid://open?url=https%3A%2F%2Fexample.com%2Fa&clickTracker=" + java.net.URLEncoder.encode(clickTracker, "UTF-8"), true);
            assertOpened("https://example.com/a");
            long deadline = System.currentTimeMillis() + 5000;
            while (hits.isEmpty() && System.currentTimeMillis() < deadline) {
                Thread.sleep(20);
            }
            assertEquals("/click?ad=1", hits.get(0));
            ask("mraid://open?url=https%3A%2F%2Fexample.com%2Fb", true);
            assertOpened("https://example.com/b");
            // a link that the loaded creative follows is navigated to outside the ad
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/c"));
            assertOpened("https://example.com/c");
        } finally {
            tracker.stop(0);
        }
    }

    @Test
    public void expandsInPlaceAndCloseRestoresTheLayout() {
        load();
        ViewGroup container = (ViewGroup) view.getChildAt(0);
        ask("mraid://expand", true);
        View toolbar = (View) container.getParent().getParent();
        assertTrue(toolbar instanceof CloseableFrameLayout);
        assertSame(content(), toolbar.getParent());
        assertEquals("mraid._fire('stateChange','expanded')", lastScript());
        ask("mraid://close", false);
        assertSame(view, container.getParent());
        assertNull(toolbar.getParent());
        idle();
        assertEquals("mraid._fire('stateChange','default')", lastScript());
    }

    @Test
    public void expandsToAUrlInASecondWebView() {
        load();
        ask("mraid://expand?url=https%3A%2F%2Fexample.com%2Fexpand.html", true);
        RichMediaWidget expanded = RichMediaAdView.expandedWebViewOf(view);
        assertEquals("https://example.com/expand.html", shadowOf(expanded).getLastLoadedUrl());
        shadowOf(expanded).getWebViewClient().onPageFinished(expanded, "https://example.com/expand.html");
        CloseableFrameLayout toolbar = (CloseableFrameLayout) expanded.getParent().getParent();
        assertSame(content(), toolbar.getParent());
        toolbar.getCloseButton().performClick();
        assertNull(toolbar.getParent());
        idle();
        assertEquals("mraid._fire('stateChange','default')", lastScript());
    }

    @Test
    public void resizesWithACloseButtonWhoseTapRestoresTheLayout() {
        load();
        ViewGroup container = (ViewGroup) view.getChildAt(0);
        ask("mraid://resize?width=300&height=250&customClosePosition=top-left", false);
        CloseableFrameLayout resized = (CloseableFrameLayout) container.getParent().getParent();
        assertSame(content(), resized.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) resized.getLayoutParams();
        assertEquals(UIUtils.dpToPx(activity, 300), params.width);
        assertEquals(UIUtils.dpToPx(activity, 250), params.height);
        ImageButton close = resized.getCloseButton();
        assertEquals(Gravity.TOP | Gravity.LEFT, ((FrameLayout.LayoutParams) close.getLayoutParams()).gravity);
        assertEquals("mraid._fire('stateChange','resized')", lastScript());
        close.performClick();
        assertSame(view, container.getParent());
        assertNull(resized.getParent());
        idle();
        assertEquals("mraid._fire('stateChange','default')", lastScript());
    }

    @Test
    public void expandAndResizeFailuresReachThePageAsErrors() {
        load();
        ask("mraid://expand", false);
        assertEquals("mraid._fire('error',\"expand needs the user's tap\",\"expand\")", lastScript());
        ask("mraid://resize?height=250", false);
        assertEquals("mraid._fire('error',\"width is missing or not a number: null\",\"resize\")", lastScript());
        ask("mraid://resize?width=300&height=250&offsetY=-1000", false);
        assertEquals("mraid._fire('error',\"The close button of the resized ad would be off screen\",\"resize\")", lastScript());
        assertSame(view, view.getChildAt(0).getParent());
        ask("mraid://expand?url=https%3A%2F%2Fexample.com%2Fexpand.html", true);
        RichMediaWidget expanded = RichMediaAdView.expandedWebViewOf(view);
        shadowOf(expanded).getWebViewClient().onRenderProcessGone(expanded, null);
        assertEquals("mraid._fire('error',\"The expanded page failed to load\",\"expand\")", lastScript());
        ask("mraid://expand", true);
        ask("mraid://resize?width=300&height=250", false);
        assertEquals("mraid._fire('error',\"resize is not possible while expanded\",\"resize\")", lastScript());
        ask("mraid://expand", true);
        assertEquals("mraid._fire('error',\"expand is not possible while expanded\",\"expand\")", lastScript());
    }

    @Test
    public void closeWhileLoadingOrHiddenFailsAndInTheDefaultStateHides() {
        ask("mraid://close", false);
        assertEquals("mraid._fire('error',\"close is not possible while loading\",\"close\")", lastScript());
        load();
        ask("mraid://close", false);
        assertEquals("mraid._fire('stateChange','hidden')", lastScript());
        ask("mraid://close", false);
        assertEquals("mraid._fire('error',\"close is not possible while hidden\",\"close\")", lastScript());
    }

    @Test
    public void followsAttachAndDetachAndDestroysTheWebViewAfterTheAd() {
        assertEquals("mraid._fire('viewableChange',true)", lastScript());
        content().removeView(view);
        assertEquals("mraid._fire('viewableChange',false)", lastScript());
        presenter.destroy();
        ask("mraid://close", false);
        assertEquals("mraid._fire('viewableChange',false)", lastScript());
        assertFalse(shadowOf(webView).wasDestroyCalled());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(shadowOf(webView).wasDestroyCalled());
    }

    private void load() {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
    }

    // What the MRAID script does for the creative, after a tap on the ad or not.
    @SuppressWarnings("deprecation")
    private void ask(String command, boolean tap) {
        if (tap) {
            webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        }
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, command));
    }

    private void assertOpened(String url) {
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    private String lastScript() {
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
