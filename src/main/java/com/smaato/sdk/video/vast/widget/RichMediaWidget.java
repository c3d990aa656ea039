/*
 * Ad content view that inflates the video layout, puts a factory-made player into its player slot
 * and exposes that player plus the icon and companion element views. Work happens only while the
 * SDK is enabled under SafeDK: each public entry checks DexBridge, wraps itself in a
 * StartTimeStats measurement and delegates to a small *Impl method. Hiding the player and showing
 * the companion go through Threads.runOnUi, then through static run* bridges back into private
 * methods, each adding its own check and measurement. When the SDK is disabled, the widget
 * measures to zero size and the getters return DexBridge placeholder objects.
 */
package com.smaato.sdk.video.vast.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.AndroidsInjector;
import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;
import com.smaato.sdk.core.util.diinjection.Inject;
import com.smaato.sdk.video.R;
import com.smaato.sdk.video.vast.player.VastPlayerView;
import com.smaato.sdk.video.vast.widget.element.VastElementView;

/**
 * Entry points are wrapped with SafeDK start-time measurement; the *Impl methods hold the actual work.
 */
public final class RichMediaWidget extends AdContentView {

    /**
     * Filled by AndroidsInjector.inject in the constructor and read once there to create the
     * player view.
     */
    @Inject
    @NonNull
    private PlayerViewFactory viewFactory;

    /**
     * Made by viewFactory and added to the player FrameLayout; the hidePlayerOnUi chain later sets
     * it to GONE.
     */
    @NonNull
    private VastPlayerView playerView;

    /**
     * Found by id in the inflated layout, not created here.
     */
    @NonNull
    private VastElementView iconView;

    /**
     * Also taken from the inflated layout; the showCompanion chain makes it visible and gives it
     * focus.
     */
    @NonNull
    private VastElementView companionView;

    public RichMediaWidget(@NonNull Context context) {
        // Java requires this(...) to come first, so the measurement start runs inside its
        // argument, before the private constructor builds anything.
        this(context, startConstructorMeasure());
        // The stop runs only after the private constructor has returned, so the measured span
        // covers building the whole view hierarchy.
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/video/vast/widget/e;-><init>(Landroid/content/Context;)V");
    }

    // The view hierarchy is only built while the SDK is enabled.
    private RichMediaWidget(@NonNull Context context, boolean sdkEnabled) {
        super(context);
        // With the SDK disabled the widget stays a bare AdContentView: injection, inflation and
        // the assignment of all three view fields are skipped.
        if (!sdkEnabled) {
            return;
        }

        // Must run before createPlayerView below, because this call is what fills viewFactory.
        AndroidsInjector.inject(this);

        // Inflates with this widget as the parent, so the findViewById lookups below search this
        // widget's children.
        inflate(context, R.layout.smaato_sdk_video_vast_video_player_view, this);

        // The factory picks the concrete player; DefaultPlayerViewFactory returns a
        // VastVideoPlayer.
        playerView = viewFactory.createPlayerView(context);
        // Gives the created player the layout's player id so it can be found by that id inside
        // this widget.
        playerView.setId(R.id.smaato_sdk_video_video_player_view_id);

        FrameLayout playerLayout = findViewById(R.id.smaato_sdk_video_player_layout);
        // Clears whatever the layout put into the slot, so the player becomes its only child.
        playerLayout.removeAllViews();
        // MATCH_PARENT in both directions: the player fills the whole slot.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                             ViewGroup.LayoutParams.MATCH_PARENT);
        if (playerView != null) {
            playerLayout.addView(playerView, params);
        }

        // Icon and companion come directly from the inflated layout; unlike the player slot, they
        // are not replaced.
        iconView = findViewById(R.id.smaato_sdk_video_icon_view_id);
        companionView = findViewById(R.id.smaato_sdk_video_companion_view_id);
    }

    // Logged once for the public and once for the delegated constructor, then starts the SafeDK measurement.
    private static boolean startConstructorMeasure() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/e;-><init>(Landroid/content/Context;)V");
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/e;-><init>(Landroid/content/Context;)V");
        // The boolean result becomes sdkEnabled, which decides whether the private constructor
        // builds the view hierarchy.
        return DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/video/vast/widget/e;-><init>(Landroid/content/Context;)V");
    }

    /**
     * Public entry for showing the companion. It checks the SDK, measures itself and hands the
     * view change to the UI-thread chain in showCompanionImpl.
     */
    public final void showCompanion() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/e;->d()V");
        // With the SDK disabled it returns before any measurement starts or any work is handed
        // over.
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato", "Lcom/smaato/sdk/video/vast/widget/e;->d()V");
        // This span covers only the hand-off to Threads.runOnUi; the lambda measures the actual
        // view change separately.
        showCompanionImpl();
        instance.stopMeasure("Lcom/smaato/sdk/video/vast/widget/e;->d()V");
    }

    public void showCompanionImpl() {
        // The enabled check is repeated inside the lambda so it is evaluated when the lambda runs,
        // not only when it was handed over.
        Threads.runOnUi(() -> {
            Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/e;->lambda$W1EUYkZpg9t01HugdugSjoziW24(Lcom/smaato/sdk/video/vast/widget/e;)V");
            if (!DexBridge.isSDKEnabled("com.smaato")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/video/vast/widget/e;->lambda$W1EUYkZpg9t01HugdugSjoziW24(Lcom/smaato/sdk/video/vast/widget/e;)V");
            // Goes through the static bridge back into the private showCompanionView, which adds
            // one more check and measurement.
            runShowCompanionView(this);
            instance.stopMeasure("Lcom/smaato/sdk/video/vast/widget/e;->lambda$W1EUYkZpg9t01HugdugSjoziW24(Lcom/smaato/sdk/video/vast/widget/e;)V");
        });
    }

    /**
     * Static bridge from the lambda into the private showCompanionView; widget must not be null.
     */
    public static void runShowCompanionView(RichMediaWidget widget) {
        widget.showCompanionView();
    }

    /**
     * Public entry for hiding the player. The full path runs hidePlayerOnUiImpl, the
     * Threads.runOnUi lambda, runHidePlayer, hidePlayer, hidePlayerImpl, onHidePlayerView,
     * runSetPlayerHidden and setPlayerHidden, ending in setPlayerHiddenImpl; each wrapper checks
     * the SDK and measures itself.
     */
    public final void hidePlayerOnUi() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/e;->e()V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato", "Lcom/smaato/sdk/video/vast/widget/e;->e()V");
        hidePlayerOnUiImpl();
        instance.stopMeasure("Lcom/smaato/sdk/video/vast/widget/e;->e()V");
    }

    /**
     * Same hand-off pattern as showCompanionImpl; the chain continues in hidePlayer.
     */
    public void hidePlayerOnUiImpl() {
        Threads.runOnUi(() -> {
            Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/e;->lambda$YdOWKKUHRL1Rc6wnwoZw37hSz00(Lcom/smaato/sdk/video/vast/widget/e;)V");
            if (!DexBridge.isSDKEnabled("com.smaato")) {
                return;
            }
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/video/vast/widget/e;->lambda$YdOWKKUHRL1Rc6wnwoZw37hSz00(Lcom/smaato/sdk/video/vast/widget/e;)V");
            // Re-enters the instance through the static bridge, so the private hidePlayer runs
            // with its own check and measurement.
            runHidePlayer(this);
            instance.stopMeasure("Lcom/smaato/sdk/video/vast/widget/e;->lambda$YdOWKKUHRL1Rc6wnwoZw37hSz00(Lcom/smaato/sdk/video/vast/widget/e;)V");
        });
    }

    public static void runHidePlayer(RichMediaWidget widget) {
        widget.hidePlayer();
    }

    /**
     * Static measured wrapper. If the SDK is disabled by the time the chain reaches this point,
     * the player is not hidden at all.
     */
    private static void setPlayerHidden(VastPlayerView playerView) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/e;->a(Lcom/smaato/sdk/video/vast/player/x;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/video/vast/widget/e;->a(Lcom/smaato/sdk/video/vast/player/x;)V");
        setPlayerHiddenImpl(playerView);
        instance.stopMeasure("Lcom/smaato/sdk/video/vast/widget/e;->a(Lcom/smaato/sdk/video/vast/player/x;)V");
    }

    private static void setPlayerHiddenImpl(VastPlayerView playerView) {
        // GONE rather than INVISIBLE, so the player stops taking layout space as well as stopping
        // drawing.
        playerView.setVisibility(GONE);
    }

    private void hidePlayer() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/e;->f()V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato", "Lcom/smaato/sdk/video/vast/widget/e;->f()V");
        hidePlayerImpl();
        instance.stopMeasure("Lcom/smaato/sdk/video/vast/widget/e;->f()V");
    }

    private void hidePlayerImpl() {
            // The player is passed on only when it is non-null; onHidePlayerView then continues
            // the chain.
            Objects.onNotNull(playerView, RichMediaWidget::onHidePlayerView);
    }

    /**
     * Static, so it can serve as the method reference above; it receives the player, not the
     * widget.
     */
    public static void onHidePlayerView(VastPlayerView playerView) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/e;->lambda$IJr0pVr0JibwoNYYz4m3VQ2fIpc(Lcom/smaato/sdk/video/vast/player/x;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/video/vast/widget/e;->lambda$IJr0pVr0JibwoNYYz4m3VQ2fIpc(Lcom/smaato/sdk/video/vast/player/x;)V");
        runSetPlayerHidden(playerView);
        instance.stopMeasure("Lcom/smaato/sdk/video/vast/widget/e;->lambda$IJr0pVr0JibwoNYYz4m3VQ2fIpc(Lcom/smaato/sdk/video/vast/player/x;)V");
    }

    /**
     * Static bridge into the private setPlayerHidden.
     */
    public static void runSetPlayerHidden(VastPlayerView playerView) {
        setPlayerHidden(playerView);
    }

    /**
     * Private step reached from the UI-thread lambda through runShowCompanionView.
     */
    private void showCompanionView() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/e;->g()V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato", "Lcom/smaato/sdk/video/vast/widget/e;->g()V");
        showCompanionViewImpl();
        instance.stopMeasure("Lcom/smaato/sdk/video/vast/widget/e;->g()V");
    }

    private void showCompanionViewImpl() {
        // Visibility is set before requestFocus because Android does not give focus to a view that
        // is not visible.
        companionView.setVisibility(VISIBLE);
        companionView.requestFocus();
    }

    /**
     * Returns the icon element view. With the SDK disabled it returns a DexBridge-generated
     * placeholder instead of the field.
     */
    @SuppressWarnings("WeakerAccess")
    @NonNull
    public final VastElementView getIconView() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/e;->a()Lcom/smaato/sdk/video/vast/widget/element/VastElementView;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return (VastElementView) DexBridge.generateEmptyObject("Lcom/smaato/sdk/video/vast/widget/element/VastElementView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/video/vast/widget/e;->a()Lcom/smaato/sdk/video/vast/widget/element/VastElementView;");
        VastElementView view = getIconViewImpl();
        instance.stopMeasure("Lcom/smaato/sdk/video/vast/widget/e;->a()Lcom/smaato/sdk/video/vast/widget/element/VastElementView;");
        return view;
    }

    /**
     * Plain getter with no SDK check and no measurement; returns the field as the constructor set
     * it.
     */
    @NonNull
    public VastElementView getIconViewImpl() {
        return iconView;
    }

    /**
     * Same pattern as getIconView, for the companion element view.
     */
    @NonNull
    public final VastElementView getCompanionView() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/e;->b()Lcom/smaato/sdk/video/vast/widget/element/VastElementView;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return (VastElementView) DexBridge.generateEmptyObject("Lcom/smaato/sdk/video/vast/widget/element/VastElementView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/video/vast/widget/e;->b()Lcom/smaato/sdk/video/vast/widget/element/VastElementView;");
        VastElementView view = getCompanionViewImpl();
        instance.stopMeasure("Lcom/smaato/sdk/video/vast/widget/e;->b()Lcom/smaato/sdk/video/vast/widget/element/VastElementView;");
        return view;
    }

    @NonNull
    public VastElementView getCompanionViewImpl() {
        return companionView;
    }

    /**
     * Same pattern for the player view; the placeholder is generated for the player type.
     */
    @NonNull
    public final VastPlayerView getPlayerView() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/video/vast/widget/e;->c()Lcom/smaato/sdk/video/vast/player/x;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return (VastPlayerView) DexBridge.generateEmptyObject("Lcom/smaato/sdk/video/vast/player/x;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.smaato",
                "Lcom/smaato/sdk/video/vast/widget/e;->c()Lcom/smaato/sdk/video/vast/player/x;");
        VastPlayerView player = getPlayerViewImpl();
        instance.stopMeasure("Lcom/smaato/sdk/video/vast/widget/e;->c()Lcom/smaato/sdk/video/vast/player/x;");
        return player;
    }

    @NonNull
    public VastPlayerView getPlayerViewImpl() {
        return playerView;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
// A disabled SDK makes the widget measure as 0 by 0, so it takes no space in its parent; otherwise
// normal AdContentView measuring applies.
if (!DexBridge.isSDKEnabled("com.smaato")) {setMeasuredDimension(0,0);return;}
super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
