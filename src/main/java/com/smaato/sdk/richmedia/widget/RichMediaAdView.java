/*
 * Hosts a banner-sized rich media ad: a FrameLayout container holds the main RichMediaWidget and a
 * hidden loading overlay, and the presenter feeds expand, open-URL, loaded, close-button and close
 * events back through callbacks registered in the constructor. Widget events go to the presenter
 * or the Listener. An expand either loads a network URL into a second widget, whose ExpandCallback
 * attaches the toolbar after loading, or attaches the toolbar to the container directly. The two
 * controller fields and expandedWebView hold that state until restoreLayout dismisses the
 * controllers and moves the container back.
 */
package com.smaato.sdk.richmedia.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.TextUtils;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.ViewUtils;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.richmedia.R;
import com.smaato.sdk.richmedia.ad.RichMediaAd;
import com.smaato.sdk.richmedia.mraid.MraidViewUtils;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidRequestData;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidUrlData;
import com.smaato.sdk.richmedia.mraid.mvp.MraidView;
import com.smaato.sdk.richmedia.mraid.presenter.CloseButtonProperties;
import com.smaato.sdk.richmedia.mraid.presenter.MraidPresenter;
import com.smaato.sdk.richmedia.util.MediaUtils;

/**
 * Lint's standard-constructor check is suppressed because every constructor is private and takes
 * injected dependencies; instances come from create or createView.
 */
@SuppressLint("ViewConstructor")
public final class RichMediaAdView extends AdContentView implements MraidView {

    /**
     * Supplies the banner width and height in dp, the content loaded by loadAd and the API ad
     * request used to build the MRAID request data.
     */
    @NonNull
    private RichMediaAd richMediaAd;
    @NonNull
    private Listener listener;
    /**
     * The main widget; it fills the container, reports its events to the anonymous WidgetListener
     * below and is destroyed a second after destroyContent runs.
     */
    @NonNull
    private RichMediaWidget webView;
    /**
     * Non-null only after an expand with a network URL; each such expand destroys the previous
     * instance before creating a new one.
     */
    @Nullable
    private RichMediaWidget expandedWebView;
    /**
     * Fixed to the banner size; it holds the web view and the loading overlay, controllers are
     * attached to it, and updateLayout re-adds it to this view.
     */
    @NonNull
    private FrameLayout container;
    @NonNull
    private MraidPresenter presenter;
    /**
     * Semi-transparent overlay with a centred progress bar; it starts GONE and setLoadingVisible
     * toggles it.
     */
    @NonNull
    private View loadingView;
    @NonNull
    private MediaUtils mediaUtils;
    @NonNull
    private Logger logger;

    /**
     * Created on the first close-button binding, reused for later bindings, and set back to null
     * by clearCloseController.
     */
    @Nullable
    private CloseButtonController closeController;
    /**
     * Non-null while a toolbar is attached; handleExpand does nothing more than prepareForCommand
     * while it is set.
     */
    @Nullable
    private ToolbarController toolbarController;

    /**
     * Every argument goes through Objects.requireNonNull before the private constructor runs.
     */
    @NonNull
    public static RichMediaAdView create(
            @NonNull Logger logger,
            @NonNull Context context,
            @NonNull RichMediaAd richMediaAd,
            @NonNull Listener listener,
            @NonNull MediaUtils mediaUtils,
            @NonNull RichMediaWidget webView,
            @NonNull MraidPresenter presenter) {
        return new RichMediaAdView(
                Objects.requireNonNull(logger),
                Objects.requireNonNull(context),
                Objects.requireNonNull(richMediaAd),
                Objects.requireNonNull(listener),
                Objects.requireNonNull(mediaUtils),
                Objects.requireNonNull(webView),
                Objects.requireNonNull(presenter));
    }

    /**
     * Public factory: logs the call and, when DexBridge reports the SDK disabled, returns the
     * object from DexBridge.generateEmptyObject without building a view; otherwise create is timed
     * with StartTimeStats.
     */
    @NonNull
    public static RichMediaAdView createView(
            @NonNull Logger logger,
            @NonNull Context context,
            @NonNull RichMediaAd richMediaAd,
            @NonNull Listener listener,
            @NonNull MediaUtils mediaUtils,
            @NonNull RichMediaWidget webView,
            @NonNull MraidPresenter presenter) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/core/log/Logger;Landroid/content/Context;Lcom/smaato/sdk/richmedia/ad/h;Lcom/smaato/sdk/richmedia/widget/d$a;Lcom/smaato/sdk/richmedia/util/d;Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/mraid/presenter/a;)Lcom/smaato/sdk/richmedia/widget/d;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return (RichMediaAdView) DexBridge.generateEmptyObject("Lcom/smaato/sdk/richmedia/widget/d;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/core/log/Logger;Landroid/content/Context;Lcom/smaato/sdk/richmedia/ad/h;Lcom/smaato/sdk/richmedia/widget/d$a;Lcom/smaato/sdk/richmedia/util/d;Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/mraid/presenter/a;)Lcom/smaato/sdk/richmedia/widget/d;");
        RichMediaAdView view = create(logger, context, richMediaAd, listener, mediaUtils, webView, presenter);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/core/log/Logger;Landroid/content/Context;Lcom/smaato/sdk/richmedia/ad/h;Lcom/smaato/sdk/richmedia/widget/d$a;Lcom/smaato/sdk/richmedia/util/d;Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/mraid/presenter/a;)Lcom/smaato/sdk/richmedia/widget/d;");
        return view;
    }

    /**
     * Delegates to the eight-argument constructor, then stops the construction measurement started
     * there.
     */
    private RichMediaAdView(
            @NonNull Logger logger,
            @NonNull Context context,
            @NonNull RichMediaAd richMediaAd,
            @NonNull Listener listener,
            @NonNull MediaUtils mediaUtils,
            @NonNull RichMediaWidget webView,
            @NonNull MraidPresenter presenter) {
        // logConstruction is evaluated as an argument, so its log entry is written before the
        // chained constructor body and its super call run.
        this(logger, context, richMediaAd, listener, mediaUtils, webView, presenter, logConstruction());
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;-><init>(Lcom/smaato/sdk/core/log/Logger;Landroid/content/Context;Lcom/smaato/sdk/richmedia/ad/h;Lcom/smaato/sdk/richmedia/widget/d$a;Lcom/smaato/sdk/richmedia/util/d;Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/mraid/presenter/a;)V");
    }

    // Logs the construction and returns the measuring instance handed to the measured constructor.
    private static StartTimeStats logConstruction() {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;-><init>(Lcom/smaato/sdk/core/log/Logger;Landroid/content/Context;Lcom/smaato/sdk/richmedia/ad/h;Lcom/smaato/sdk/richmedia/widget/d$a;Lcom/smaato/sdk/richmedia/util/d;Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/mraid/presenter/a;)V");
        return StartTimeStats.getInstance();
    }

    /**
     * Does the real construction; it stops early, leaving the view without children, unless
     * startMeasureIfSDKEnabled reports the SDK enabled.
     */
    private RichMediaAdView(
            Logger logger,
            Context context,
            RichMediaAd richMediaAd,
            Listener listener,
            MediaUtils mediaUtils,
            RichMediaWidget webView,
            MraidPresenter presenter,
            StartTimeStats startTimeStats) {
        super(context);
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;-><init>(Lcom/smaato/sdk/core/log/Logger;Landroid/content/Context;Lcom/smaato/sdk/richmedia/ad/h;Lcom/smaato/sdk/richmedia/widget/d$a;Lcom/smaato/sdk/richmedia/util/d;Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/mraid/presenter/a;)V");
        // The view stays empty when the SDK is disabled
        if (!DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/richmedia/widget/d;-><init>(Lcom/smaato/sdk/core/log/Logger;Landroid/content/Context;Lcom/smaato/sdk/richmedia/ad/h;Lcom/smaato/sdk/richmedia/widget/d$a;Lcom/smaato/sdk/richmedia/util/d;Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/mraid/presenter/a;)V")) {
            return;
        }
        // Fields are assigned before any listener or presenter callback is registered, because
        // those callbacks read them through the static accessors.
        this.logger = logger;
        this.richMediaAd = richMediaAd;
        this.listener = listener;
        this.mediaUtils = mediaUtils;
        this.presenter = presenter;
        this.webView = webView;

        // Both dimensions pass through UIUtils.dpToPx; the same converted pair sizes the container
        // here and this view's own layout params at the end of the constructor.
        final int bannerWidth = UIUtils.dpToPx(context, richMediaAd.getWidth());
        final int bannerHeight = UIUtils.dpToPx(context, richMediaAd.getHeight());
        this.container = new FrameLayout(context);
        // The container gets fixed banner dimensions rather than matching this view.
        addView(this.container, new LayoutParams(bannerWidth, bannerHeight));
        // Load events reach the presenter and then the listener, commands go only to the
        // presenter, and close, navigation, message and termination events go only to the
        // listener.
        webView.setListener(new RichMediaWidget.WidgetListener() {

            @Override
            public final void onLoaded() {
                // The presenter is told about the load before the listener's onWebViewLoaded, so its
                // state is current when the listener reacts.
                presenterOf(RichMediaAdView.this).onWebViewLoaded();
                listenerOf(RichMediaAdView.this).onWebViewLoaded(RichMediaAdView.this);
            }

            @Override
            public final void onClosed() {
                listenerOf(RichMediaAdView.this).onClose();
            }

            @Override
            public final void onUrlNavigate(@NonNull String action) {
                listenerOf(RichMediaAdView.this).onUrlNavigate(RichMediaAdView.this, action);
            }

            // The presenter answers commands through the setOn* callbacks registered later in this
            // constructor, for example setOnExpandUrl for an expand.
            @Override
            public final void onCommand(@NonNull String action, boolean useCustomClose) {
                presenterOf(RichMediaAdView.this).handleCommand(action, useCustomClose);
            }

            @Override
            public final void onMessage(@NonNull String url, @NonNull String clickTrackerUrl) {
                listenerOf(RichMediaAdView.this).onMessage(url, clickTrackerUrl);
            }

            @Override
            public final void onTerminated() {
                listenerOf(RichMediaAdView.this).onTerminated();
            }
        });
        // Gives the main widget the R.id.webView resource id.
        webView.setId(R.id.webView);
        // Added before the loading overlay, so the overlay added afterwards draws on top of it.
        container.addView(webView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        // Built with getContext(), which is the context passed to super.
        final FrameLayout loadingView = new FrameLayout(getContext());
        loadingView.setBackgroundResource(R.color.smaato_sdk_richmedia_ui_semitransparent);
        loadingView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        // A click listener on the overlay takes taps while it is visible, so they do not reach the
        // web view underneath; the handler it ends in does nothing.
        loadingView.setOnClickListener(view -> {
            com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->lambda$V_A5NOLhAg5HgwI6B9wyvBgsiP8(Landroid/view/View;)V");
            if (!DexBridge.isSDKEnabled("com.smaato")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/d;->lambda$V_A5NOLhAg5HgwI6B9wyvBgsiP8(Landroid/view/View;)V");
            consumeClick(view);
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->lambda$V_A5NOLhAg5HgwI6B9wyvBgsiP8(Landroid/view/View;)V");
        });
        final ProgressBar progressBar = new ProgressBar(getContext());
        // WRAP_CONTENT with Gravity.CENTER keeps the spinner at its own size in the middle of the
        // overlay.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.smaato_sdk_richmedia_progress_bar));
        progressBar.setLayoutParams(layoutParams);
        loadingView.addView(progressBar);
        this.loadingView = loadingView;
        // Hidden at construction; only setLoadingVisible(true) shows it.
        this.loadingView.setVisibility(View.GONE);
        container.addView(this.loadingView);
        // This view is laid out at the converted banner size and centred inside a FrameLayout
        // parent.
        setLayoutParams(new FrameLayout.LayoutParams(bannerWidth, bannerHeight, Gravity.CENTER));

        // Expand requests from the presenter are logged, skipped when the SDK is disabled, and
        // otherwise passed to handleExpand with the main widget.
        presenter.setOnExpandUrl((url, urlData) -> {
            com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->lambda$yC5MG_gVBLKmJ90tb7VSCp_5oxk(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/e;Ljava/lang/String;Lcom/smaato/sdk/richmedia/mraid/dataprovider/d;)V");
            if (!DexBridge.isSDKEnabled("com.smaato")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/d;->lambda$yC5MG_gVBLKmJ90tb7VSCp_5oxk(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/e;Ljava/lang/String;Lcom/smaato/sdk/richmedia/mraid/dataprovider/d;)V");
            onExpandEvent(webView, url, urlData);
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->lambda$yC5MG_gVBLKmJ90tb7VSCp_5oxk(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/e;Ljava/lang/String;Lcom/smaato/sdk/richmedia/mraid/dataprovider/d;)V");
        });

        // Open-URL requests end in handleOpenUrl, which prepares the main widget and passes the
        // URL to the listener.
        presenter.setOnOpenUrl(url -> {
            com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->lambda$w9RQd9g-stk-GHWh7epI5JZ7B5Q(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/widget/d$a;Ljava/lang/String;)V");
            if (!DexBridge.isSDKEnabled("com.smaato")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/d;->lambda$w9RQd9g-stk-GHWh7epI5JZ7B5Q(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/widget/d$a;Ljava/lang/String;)V");
            onOpenUrlEvent(webView, listener, url);
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->lambda$w9RQd9g-stk-GHWh7epI5JZ7B5Q(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/widget/d$a;Ljava/lang/String;)V");
        });

        // The presenter's loaded signal becomes listener.onReady; the Whatever value is not used.
        presenter.setOnLoaded(whatever -> {
            com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->lambda$kcvt7txReTT-xJqlctsDCdtkJ1I(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/d$a;Lcom/smaato/sdk/core/util/Whatever;)V");
            if (!DexBridge.isSDKEnabled("com.smaato")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/d;->lambda$kcvt7txReTT-xJqlctsDCdtkJ1I(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/d$a;Lcom/smaato/sdk/core/util/Whatever;)V");
            onLoadedEvent(listener, whatever);
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->lambda$kcvt7txReTT-xJqlctsDCdtkJ1I(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/d$a;Lcom/smaato/sdk/core/util/Whatever;)V");
        });

        // Close-button bindings carry position and bounds in CloseButtonProperties and end in
        // handleCloseButton.
        presenter.setOnBindClose(closeButtonProperties -> {
            com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->lambda$BfXA36xslA243ipC39zZ0XJwjHM(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/mraid/presenter/d;)V");
            if (!DexBridge.isSDKEnabled("com.smaato")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/d;->lambda$BfXA36xslA243ipC39zZ0XJwjHM(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/mraid/presenter/d;)V");
            onCloseButtonEvent(webView, closeButtonProperties);
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->lambda$BfXA36xslA243ipC39zZ0XJwjHM(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/mraid/presenter/d;)V");
        });

        // A close from the presenter restores the layout, dismissing any close button or toolbar.
        presenter.setOnClose(whatever -> {
            com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->lambda$pLl7mLQfmbSyqr9qz1eeF3jwDjg(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/core/util/Whatever;)V");
            if (!DexBridge.isSDKEnabled("com.smaato")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/d;->lambda$pLl7mLQfmbSyqr9qz1eeF3jwDjg(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/core/util/Whatever;)V");
            onCloseEvent(whatever);
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->lambda$pLl7mLQfmbSyqr9qz1eeF3jwDjg(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/core/util/Whatever;)V");
        });

        // Unlike the callbacks above, navigation goes straight to listener.onMessage through a
        // method reference, with no DexBridge check or timing.
        presenter.setOnNavigate(listener::onMessage);
    }

    /**
     * Builds MraidRequestData from the app package name and the ad's API request, then loads the
     * ad content into the main widget.
     */
    @MainThread
    public void loadAd() {
        // Threads.ensureMainThread enforces the @MainThread contract before the view is touched.
        Threads.ensureMainThread();

        final MraidRequestData data = new MraidRequestData.Builder(getContext().getPackageName(),
                richMediaAd.getSomaApiContext().getApiAdRequest()).build();

        webView.loadContent(richMediaAd.getContent(), data);
    }

    /**
     * true shows the overlay, false sets it to GONE so it also takes no layout space.
     */
    @MainThread
    public void setLoadingVisible(boolean visible) {
        Threads.ensureMainThread();
        this.loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * super here is AdContentView's implementation, so calling it does not re-enter the timed
     * onAttachedToWindow override; the presenter is attached only after the base class has run.
     */
    protected void handleAttachedToWindow() {
        super.onAttachedToWindow();
        presenter.attachView(this);
    }

    /**
     * Mirrors the attach path: the base class runs first, then the presenter drops its view.
     */
    protected void handleDetachedFromWindow() {
        super.onDetachedFromWindow();
        presenter.detachView();
    }

    /**
     * Order matters: restoreLayout dismisses controllers and notifies, then the expanded widget
     * and the presenter are destroyed, and the main widget is destroyed last.
     */
    @MainThread
    public void destroyContent() {
        Threads.ensureMainThread();
        restoreLayout();

        Objects.onNotNull(this.expandedWebView, RichMediaWidget::destroy);

        this.presenter.destroy();

        // The main widget is not destroyed at once; its destroy is posted to a new UI handler and
        // runs 1000 ms later.
        Threads.newUiHandler().postDelayed(this.webView::destroy, 1000);
    }

    @NonNull
    public RichMediaWidget getWebView() {
        return webView;
    }

    /**
     * Creates a new ToolbarController on each call and replaces the field; the expanded flag goes
     * to ToolbarCallback, which then calls onWebViewReady for the main widget when the toolbar is
     * hidden.
     */
    private void attachToolbar(View targetView, boolean expanded) {
        toolbarController = new ToolbarController();
        toolbarController.attach(targetView, new ToolbarCallback(this, expanded));
    }

    /**
     * When neither controller exists this method does nothing, so no onLayoutRestored notification
     * is sent.
     */
    private void updateLayout() {
        if (this.closeController != null || this.toolbarController != null) {
            // move the container back into this view
            ViewUtils.removeFromParent(container);
            // The container is added back without explicit layout params, after removal from
            // whatever parent it has.
            addView(container);
            // release, which notifies the presenter and then the listener, is deferred until the
            // container has been laid out again.
            MraidViewUtils.runOnLayout(container, () -> {
                com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->lambda$ENfW0-etKj-aNYYngX1PPaaPjCM(Lcom/smaato/sdk/richmedia/widget/d;)V");
                if (!DexBridge.isSDKEnabled("com.smaato")) {
                    return;
                }
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("com.smaato",
                        "Lcom/smaato/sdk/richmedia/widget/d;->lambda$ENfW0-etKj-aNYYngX1PPaaPjCM(Lcom/smaato/sdk/richmedia/widget/d;)V");
                this.release();
                instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->lambda$ENfW0-etKj-aNYYngX1PPaaPjCM(Lcom/smaato/sdk/richmedia/widget/d;)V");
            });
        }

        // Each existing controller is dismissed and its field cleared; the null check skips
        // whichever one was never created.
        Objects.onNotNull(this.closeController, closeController -> {
            com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->lambda$ObGzk3wcjPA6k3mAHHygjEtY26E(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/c;)V");
            if (!DexBridge.isSDKEnabled("com.smaato")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/d;->lambda$ObGzk3wcjPA6k3mAHHygjEtY26E(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/c;)V");
            this.releaseCloseController(closeController);
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->lambda$ObGzk3wcjPA6k3mAHHygjEtY26E(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/c;)V");
        });

        Objects.onNotNull(this.toolbarController, toolbarController -> {
            com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->lambda$QXXXhRQ2yqYQcZfx_KdCRv30EQk(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/b;)V");
            if (!DexBridge.isSDKEnabled("com.smaato")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/d;->lambda$QXXXhRQ2yqYQcZfx_KdCRv30EQk(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/b;)V");
            this.releaseToolbar(toolbarController);
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->lambda$QXXXhRQ2yqYQcZfx_KdCRv30EQk(Lcom/smaato/sdk/richmedia/widget/d;Lcom/smaato/sdk/richmedia/widget/b;)V");
        });
    }

    /**
     * Runs after the layout is restored, telling the presenter first and then the
     * listener.
     */
    private void releaseResources() {
        presenter.onLayoutRestored();
        // The listener is told second, so the presenter's state is already updated when it reacts.
        this.listener.onLayoutRestored();
    }

    /**
     * Clearing the field makes the next close-button binding create a fresh controller.
     */
    private void clearCloseController(CloseButtonController closeController) {
        closeController.dismiss();
        this.closeController = null;
    }

    /**
     * Clearing the field lets a later expand go through handleExpand's full path again.
     */
    private void clearToolbar(ToolbarController toolbarController) {
        toolbarController.dismiss();
        this.toolbarController = null;
    }

    /**
     * Empty on purpose: it only gives the overlay's click listener something to call.
     */
    private static void handleClick(View view) {
        // Swallows clicks on the loading overlay
    }

    /**
     * prepareForCommand is called on the main widget before any branch, including the case where a
     * toolbar already exists and nothing else happens.
     */
    private void handleExpand(RichMediaWidget webView, String url, MraidUrlData urlData) {
        webView.prepareForCommand();
        if (toolbarController == null) {
            // URLUtil.isNetworkUrl accepts only http and https URLs; an empty, null or
            // other-scheme URL falls through to a toolbar on the container.
            if (!TextUtils.isEmpty(url) && URLUtil.isNetworkUrl(url)) {
                Objects.onNotNull(expandedWebView, RichMediaWidget::destroy);
                expandedWebView = new RichMediaWidget(getContext(), logger, mediaUtils);
                // ExpandCallback attaches the toolbar to the expanded widget once its page loads,
                // or reports a failed expansion to the presenter.
                expandedWebView.setListener(new ExpandCallback(this, true));
                expandedWebView.loadPage(url);
                return;
            }
            // With false, ToolbarCallback does not call onWebViewReady when this toolbar is
            // hidden.
            showToolbar(this.container, false);
        }
    }

    /**
     * The main widget is prepared before the listener is asked to navigate to the URL.
     */
    private void handleOpenUrl(RichMediaWidget webView, Listener listener, String url) {
        webView.prepareForCommand();
        listener.onUrlNavigate(this, url);
    }

    /**
     * The Whatever argument only matches the presenter callback's signature.
     */
    private void handleLoaded(Listener listener, Whatever whatever) {
        listener.onReady();
    }

    /**
     * Position is read from the properties only when the controller is created; later bindings
     * change only the bounds through update.
     */
    private void handleCloseButton(RichMediaWidget webView, CloseButtonProperties closeButtonProperties) {
        webView.prepareForCommand();
        if (closeController == null) {
            closeController = new CloseButtonController(logger, this.container, closeButtonProperties.position);
            closeController.setListener(new CloseButtonCallback(this));
        }
        closeController.update(closeButtonProperties.bounds);
    }

    /**
     * The Whatever argument is ignored; closing only restores the layout.
     */
    private void handleClose(Whatever whatever) {
        restoreLayout();
    }

    /**
     * Plain field reads like this one are what the timed static accessors below call.
     */
    static MraidPresenter readPresenter(RichMediaAdView adView) {
        return adView.presenter;
    }

    static void invokeShowToolbar(RichMediaAdView adView, View targetView, boolean expanded) {
        adView.showToolbar(targetView, expanded);
    }

    static RichMediaWidget readExpandedWebView(RichMediaAdView adView) {
        return adView.expandedWebView;
    }

    static Listener readListener(RichMediaAdView adView) {
        return adView.listener;
    }

    static RichMediaWidget readWebView(RichMediaAdView adView) {
        return adView.webView;
    }

    /**
     * Used by the callback classes; returns null when DexBridge reports the SDK disabled,
     * otherwise this view's presenter.
     */
    static MraidPresenter presenterOf(RichMediaAdView adView) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/d;)Lcom/smaato/sdk/richmedia/mraid/presenter/a;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/d;)Lcom/smaato/sdk/richmedia/mraid/presenter/a;");
        MraidPresenter result = readPresenter(adView);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/d;)Lcom/smaato/sdk/richmedia/mraid/presenter/a;");
        return result;
    }

    /**
     * Lets ExpandCallback attach the toolbar to the expanded widget through the timed showToolbar
     * path.
     */
    static void showToolbarFor(RichMediaAdView adView, View targetView, boolean expanded) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/d;Landroid/view/View;Z)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/d;Landroid/view/View;Z)V");
        invokeShowToolbar(adView, targetView, expanded);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/d;Landroid/view/View;Z)V");
    }

    /**
     * When the SDK is disabled this returns the object from DexBridge.generateEmptyObject instead
     * of the field.
     */
    static RichMediaWidget expandedWebViewOf(RichMediaAdView adView) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->b(Lcom/smaato/sdk/richmedia/widget/d;)Lcom/smaato/sdk/richmedia/widget/e;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return (RichMediaWidget) DexBridge.generateEmptyObject("Lcom/smaato/sdk/richmedia/widget/e;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/d;->b(Lcom/smaato/sdk/richmedia/widget/d;)Lcom/smaato/sdk/richmedia/widget/e;");
        RichMediaWidget result = readExpandedWebView(adView);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->b(Lcom/smaato/sdk/richmedia/widget/d;)Lcom/smaato/sdk/richmedia/widget/e;");
        return result;
    }

    /**
     * Returns null when the SDK is disabled; otherwise this view's listener.
     */
    static Listener listenerOf(RichMediaAdView adView) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->c(Lcom/smaato/sdk/richmedia/widget/d;)Lcom/smaato/sdk/richmedia/widget/d$a;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/d;->c(Lcom/smaato/sdk/richmedia/widget/d;)Lcom/smaato/sdk/richmedia/widget/d$a;");
        Listener result = readListener(adView);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->c(Lcom/smaato/sdk/richmedia/widget/d;)Lcom/smaato/sdk/richmedia/widget/d$a;");
        return result;
    }

    /**
     * Used by ToolbarCallback to pass the main widget to onWebViewReady after an expanded toolbar
     * is hidden.
     */
    static RichMediaWidget webViewOf(RichMediaAdView adView) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->d(Lcom/smaato/sdk/richmedia/widget/d;)Lcom/smaato/sdk/richmedia/widget/e;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return (RichMediaWidget) DexBridge.generateEmptyObject("Lcom/smaato/sdk/richmedia/widget/e;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/d;->d(Lcom/smaato/sdk/richmedia/widget/d;)Lcom/smaato/sdk/richmedia/widget/e;");
        RichMediaWidget result = readWebView(adView);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->d(Lcom/smaato/sdk/richmedia/widget/d;)Lcom/smaato/sdk/richmedia/widget/e;");
        return result;
    }

    /**
     * Timed entry point for the overlay's click listener; it ends in the no-op handleClick.
     */
    static void consumeClick(View view) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->a(Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/d;->a(Landroid/view/View;)V");
        handleClick(view);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->a(Landroid/view/View;)V");
    }

    /**
     * Timed path to attachToolbar, used by handleExpand and, through showToolbarFor, by
     * ExpandCallback.
     */
    private void showToolbar(@NonNull View targetView, boolean expanded) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->a(Landroid/view/View;Z)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/d;->a(Landroid/view/View;Z)V");
        attachToolbar(targetView, expanded);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->a(Landroid/view/View;Z)V");
    }

    /**
     * Reached from the presenter's close callback; it ends in restoreLayout.
     */
    private void onCloseEvent(Whatever whatever) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/core/util/Whatever;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/core/util/Whatever;)V");
        handleClose(whatever);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/core/util/Whatever;)V");
    }

    /**
     * Called from updateLayout for an existing toolbar; when the SDK is disabled the toolbar is
     * neither dismissed nor cleared.
     */
    private void releaseToolbar(ToolbarController toolbarController) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/b;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/b;)V");
        clearToolbar(toolbarController);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/b;)V");
    }

    /**
     * Called from updateLayout for an existing close button; when the SDK is disabled the field
     * stays set.
     */
    private void releaseCloseController(CloseButtonController closeController) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/c;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/c;)V");
        clearCloseController(closeController);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/c;)V");
    }

    /**
     * Timed path from the presenter's loaded callback to listener.onReady.
     */
    private void onLoadedEvent(Listener listener, Whatever whatever) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/d$a;Lcom/smaato/sdk/core/util/Whatever;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/d$a;Lcom/smaato/sdk/core/util/Whatever;)V");
        handleLoaded(listener, whatever);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/d$a;Lcom/smaato/sdk/core/util/Whatever;)V");
    }

    /**
     * Timed path from the presenter's close-button binding to handleCloseButton.
     */
    private void onCloseButtonEvent(RichMediaWidget webView, CloseButtonProperties closeButtonProperties) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/mraid/presenter/d;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/mraid/presenter/d;)V");
        handleCloseButton(webView, closeButtonProperties);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/mraid/presenter/d;)V");
    }

    /**
     * Timed path from the presenter's open-URL callback to handleOpenUrl.
     */
    private void onOpenUrlEvent(RichMediaWidget webView, Listener listener, String url) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/widget/d$a;Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/widget/d$a;Ljava/lang/String;)V");
        handleOpenUrl(webView, listener, url);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/e;Lcom/smaato/sdk/richmedia/widget/d$a;Ljava/lang/String;)V");
    }

    /**
     * Timed path from the presenter's expand callback to handleExpand.
     */
    private void onExpandEvent(RichMediaWidget webView, String url, MraidUrlData urlData) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/e;Ljava/lang/String;Lcom/smaato/sdk/richmedia/mraid/dataprovider/d;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/e;Ljava/lang/String;Lcom/smaato/sdk/richmedia/mraid/dataprovider/d;)V");
        handleExpand(webView, url, urlData);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->a(Lcom/smaato/sdk/richmedia/widget/e;Ljava/lang/String;Lcom/smaato/sdk/richmedia/mraid/dataprovider/d;)V");
    }

    /**
     * Called from destroyContent and from a presenter close; it is the only route to updateLayout.
     */
    private void restoreLayout() {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->d()V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/d;->d()V");
        updateLayout();
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->d()V");
    }

    /**
     * Runs from updateLayout's runOnLayout callback and ends in releaseResources.
     */
    private void release() {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->e()V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/d;->e()V");
        releaseResources();
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->e()V");
    }

    /**
     * Callbacks this view and its helper callback classes send to the owner of the ad view.
     */
    public interface Listener {

        /**
         * Sent when the main widget reports onClosed.
         */
        void onClose();

        /**
         * Sent for widget navigation and for presenter open-URL requests, the latter after
         * prepareForCommand.
         */
        void onUrlNavigate(@NonNull RichMediaAdView richMediaAdView, @NonNull String action);

        /**
         * Sent after the presenter has been told the main widget loaded.
         */
        void onWebViewLoaded(@NonNull RichMediaAdView richMediaAdView);

        /**
         * Receives the expanded widget after it loads, or the main widget after a toolbar attached
         * with expanded true is hidden.
         */
        void onWebViewReady(@NonNull RichMediaWidget webView);

        /**
         * Comes from the main widget, from ExpandCallback and from the presenter's navigate
         * callback.
         */
        void onMessage(@NonNull String action, @Nullable String clickTrackerUrl);

        /**
         * Sent when the toolbar is shown.
         */
        void onExpanded();

        /**
         * Sent when the presenter reports the ad loaded.
         */
        void onReady();

        /**
         * Sent when the close button is shown, before onToolbarAttached.
         */
        void onResized();

        /**
         * Sent after the container is laid out again following a layout restore.
         */
        void onLayoutRestored();

        /**
         * Sent only for the main widget; termination of an expanded widget goes to the presenter
         * as a failed expansion.
         */
        void onTerminated();

        /**
         * Both the toolbar and the close button report their button through this callback when
         * shown.
         */
        void onToolbarAttached(@NonNull View targetView);

        /**
         * Both the toolbar and the close button report through this callback when hidden.
         */
        void onToolbarHidden(@NonNull View targetView);

    }

    /**
     * Public timed entry to loadAd; does nothing when the SDK is disabled.
     */
    @MainThread
    public final void load() {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->a()V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/d;->a()V");
        this.loadAd();
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->a()V");
    }

    /**
     * Public timed entry to setLoadingVisible; when the SDK is disabled the overlay keeps its
     * current state.
     */
    @MainThread
    public final void showLoading(boolean visible) {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->a(Z)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/d;->a(Z)V");
        this.setLoadingVisible(visible);
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->a(Z)V");
    }

    /**
     * Public timed entry to destroyContent; when the SDK is disabled nothing is destroyed.
     */
    @MainThread
    public final void destroyAd() {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->b()V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/d;->b()V");
        this.destroyContent();
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->b()V");
    }

    /**
     * Returns the main widget, or DexBridge's generated empty object when the SDK is disabled.
     */
    @NonNull
    public final RichMediaWidget obtainWebView() {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->c()Lcom/smaato/sdk/richmedia/widget/e;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return (RichMediaWidget) DexBridge.generateEmptyObject("Lcom/smaato/sdk/richmedia/widget/e;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/d;->c()Lcom/smaato/sdk/richmedia/widget/e;");
        RichMediaWidget result = this.getWebView();
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->c()Lcom/smaato/sdk/richmedia/widget/e;");
        return result;
    }

    /**
     * When the SDK is disabled only the base class runs and the presenter is never attached.
     */
    @Override
    protected final void onAttachedToWindow() {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->onAttachedToWindow()V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            super.onAttachedToWindow();
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/d;->onAttachedToWindow()V");
        handleAttachedToWindow();
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->onAttachedToWindow()V");
    }

    /**
     * When the SDK is disabled only the base class runs and the presenter is not detached.
     */
    @Override
    protected final void onDetachedFromWindow() {
        com.safedk.android.utils.Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/d;->onDetachedFromWindow()V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            super.onDetachedFromWindow();
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/d;->onDetachedFromWindow()V");
        handleDetachedFromWindow();
        instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/d;->onDetachedFromWindow()V");
    }

    /**
     * A disabled SDK measures the view as 0 by 0, so it takes no space; otherwise normal
     * measurement applies.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
