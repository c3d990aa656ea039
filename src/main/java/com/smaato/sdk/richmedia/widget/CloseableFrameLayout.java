/*
 * Wraps caller-supplied content in a frame that also holds a close button, both inflated from a
 * layout resource, and passes taps on that button to an optional listener. Each public or
 * package-visible operation is a thin gate: it logs, checks DexBridge.isSDKEnabled for the
 * "com.smaato" key, returns a fallback when that check fails, and otherwise runs the matching
 * Internal method between StartTimeStats start and stop calls under one shared label. Content goes
 * into the inner container through addContent, and hasContent and isCloseButtonWithin read that
 * container and the button's layout parameters. A tap travels from the button's click lambda
 * through onCloseButtonClicked and onCloseButtonClick to onCloseButtonClickInternal, which calls
 * the listener only when one is set.
 */
package com.smaato.sdk.richmedia.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.safedk.android.SafeDK;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.richmedia.R;

public final class CloseableFrameLayout extends FrameLayout {

    /**
     * Inner frame that receives all content views; it is assigned only once inflation runs in the
     * private constructor.
     */
    @NonNull
    private FrameLayout container;

    @NonNull
    private ImageButton closeButton;

    /**
     * Receiver of close taps; while it is null a tap does nothing beyond the logging and timing
     * calls.
     */
    @Nullable
    private CloseListener closeListener;

    public CloseableFrameLayout(@NonNull Context context) {
        // The static helper's log line is written before the superclass constructor runs; its
        // return value only selects the private constructor, which does not read it.
        this(context, logConstruction());
        // Ends the timing under the constructor's label, and runs whether or not the private
        // constructor returned early.
        StartTimeStats.getInstance().stopMeasure("Lcom/smaato/sdk/richmedia/widget/a;-><init>(Landroid/content/Context;)V");
    }

    // Logs the public constructor call before delegating to the private one.
    private static StartTimeStats logConstruction() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/a;-><init>(Landroid/content/Context;)V");
        return StartTimeStats.getInstance();
    }

    private CloseableFrameLayout(Context context, StartTimeStats timeStat) {
        super(context);
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/a;-><init>(Landroid/content/Context;)V");
        // When this check fails the view stays a plain FrameLayout with no inflated children, no
        // container and no close button.
        if (!DexBridge.startMeasureIfSDKEnabled("com.smaato|Lcom/smaato/sdk/richmedia/widget/a;-><init>(Landroid/content/Context;)V")) {
            return;
        }
        // Inflating with attachToRoot true places the layout's views under this frame, so the
        // findViewById calls below can find the container and close ids.
        LayoutInflater.from(getContext()).inflate(R.layout.smaato_sdk_richmedia_layout_closable, this, true);
        container = findViewById(R.id.container);
        closeButton = findViewById(R.id.close);
        // The lambda repeats the enabled check and timing, then goes through the static
        // onCloseButtonClicked, which repeats them once more before reaching the listener.
        closeButton.setOnClickListener(v -> {
            Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/a;->lambda$6JG6sf5TI2P-a5i7ZSloU4rJIHk(Lcom/smaato/sdk/richmedia/widget/a;Landroid/view/View;)V");
            if (!DexBridge.isSDKEnabled("com.smaato")) {
                return;
            }
            StartTimeStats clickTimeStat = StartTimeStats.getInstance();
            clickTimeStat.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/a;->lambda$6JG6sf5TI2P-a5i7ZSloU4rJIHk(Lcom/smaato/sdk/richmedia/widget/a;Landroid/view/View;)V");
            onCloseButtonClicked(this, v);
            clickTimeStat.stopMeasure("Lcom/smaato/sdk/richmedia/widget/a;->lambda$6JG6sf5TI2P-a5i7ZSloU4rJIHk(Lcom/smaato/sdk/richmedia/widget/a;Landroid/view/View;)V");
        });
    }

    @NonNull
    public ImageButton getCloseButtonInternal() {
        return closeButton;
    }

    /**
     * Computes where the close button would sit inside parentRect from its FrameLayout gravity and
     * declared width and height, not from its current on-screen position, then tests whether
     * bounds fully contains that rectangle. Example: gravity top|right with 50x50 in parentRect
     * (0,0,300,300) gives (250,0,300,50), which bounds (0,0,300,300) contains, so the result is
     * true.
     */
    boolean isCloseButtonWithinInternal(Rect bounds, Rect parentRect) {
        Rect buttonRect = new Rect();
        LayoutParams layoutParams = (LayoutParams) closeButton.getLayoutParams();
        Gravity.apply(layoutParams.gravity, layoutParams.width, layoutParams.height, parentRect, buttonRect);
        return bounds.contains(buttonRect);
    }

    boolean hasContentInternal() {
        // True only when the container holds at least one child and this frame is attached to a
        // parent; content in a detached frame counts as none.
        return container.getChildCount() > 0 && getParent() != null;
    }

    void addContentInternal(View view) {
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Each view fills the container in both directions; a null view is skipped without error,
        // and repeated calls stack children.
        if (view != null) {
            container.addView(view, layoutParams);
        }
    }

    public void setCloseListenerInternal(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    private void onCloseButtonClickInternal(View v) {
        // The field is read at tap time, so whichever listener was set most recently is the one
        // called.
        Objects.onNotNull(closeListener, CloseListener::onCloseClick);
    }

    private void onCloseButtonClick(View v) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/a;->b(Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            return;
        }
        StartTimeStats timeStat = StartTimeStats.getInstance();
        timeStat.startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/a;->b(Landroid/view/View;)V");
        onCloseButtonClickInternal(v);
        timeStat.stopMeasure("Lcom/smaato/sdk/richmedia/widget/a;->b(Landroid/view/View;)V");
    }

    /**
     * Static entry point used by the button's click lambda; it forwards to the instance method of
     * the given layout.
     */
    public static void onCloseButtonClicked(CloseableFrameLayout layout, View v) {
        layout.onCloseButtonClick(v);
    }

    @NonNull
    public final ImageButton getCloseButton() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/a;->a()Landroid/widget/ImageButton;");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // When the check fails, callers get a new ImageButton built on the application context
            // rather than the one in this layout, so changes made to it do not show in this frame.
            return new ImageButton(SafeDK.getInstance().getApplicationContext());
        }
        StartTimeStats timeStat = StartTimeStats.getInstance();
        timeStat.startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/a;->a()Landroid/widget/ImageButton;");
        ImageButton button = getCloseButtonInternal();
        timeStat.stopMeasure("Lcom/smaato/sdk/richmedia/widget/a;->a()Landroid/widget/ImageButton;");
        return button;
    }

    final void addContent(@NonNull View view) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/a;->a(Landroid/view/View;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // When disabled, the view is dropped and never added to the container.
            return;
        }
        StartTimeStats timeStat = StartTimeStats.getInstance();
        timeStat.startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/a;->a(Landroid/view/View;)V");
        addContentInternal(view);
        timeStat.stopMeasure("Lcom/smaato/sdk/richmedia/widget/a;->a(Landroid/view/View;)V");
    }

    public final void setCloseListener(@Nullable CloseListener closeListener) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/a;->a(Lcom/smaato/sdk/richmedia/widget/a$a;)V");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // When disabled, the previous listener, if any, stays in place.
            return;
        }
        StartTimeStats timeStat = StartTimeStats.getInstance();
        timeStat.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/a;->a(Lcom/smaato/sdk/richmedia/widget/a$a;)V");
        setCloseListenerInternal(closeListener);
        timeStat.stopMeasure("Lcom/smaato/sdk/richmedia/widget/a;->a(Lcom/smaato/sdk/richmedia/widget/a$a;)V");
    }

    final boolean isCloseButtonWithin(@NonNull Rect bounds, @NonNull Rect parentRect) {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/a;->a(Landroid/graphics/Rect;Landroid/graphics/Rect;)Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // Reports false when disabled, so callers treat the button as outside the bounds.
            return false;
        }
        StartTimeStats timeStat = StartTimeStats.getInstance();
        timeStat.startMeasure("com.smaato",
                "Lcom/smaato/sdk/richmedia/widget/a;->a(Landroid/graphics/Rect;Landroid/graphics/Rect;)Z");
        boolean within = isCloseButtonWithinInternal(bounds, parentRect);
        timeStat.stopMeasure("Lcom/smaato/sdk/richmedia/widget/a;->a(Landroid/graphics/Rect;Landroid/graphics/Rect;)Z");
        return within;
    }

    final boolean hasContent() {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/a;->b()Z");
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            // Reports no content when disabled, regardless of the container's children.
            return false;
        }
        StartTimeStats timeStat = StartTimeStats.getInstance();
        timeStat.startMeasure("com.smaato", "Lcom/smaato/sdk/richmedia/widget/a;->b()Z");
        boolean result = hasContentInternal();
        timeStat.stopMeasure("Lcom/smaato/sdk/richmedia/widget/a;->b()Z");
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When disabled, the frame measures itself as zero by zero and skips measuring its
        // children, so it takes no space in its parent.
        if (!DexBridge.isSDKEnabled("com.smaato")) {
            setMeasuredDimension(0, 0);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface CloseListener {
        void onCloseClick();
    }
}
