/*
 * Moves the ad's container into a closeable layout placed over the activity's content view, at
 * bounds given in dp and offset from where the container sat when it was first shown. The first
 * update measures that origin and attaches the layout, later updates only change its layout
 * params, and dismiss detaches it. A tap on the close button goes through dismiss, and the
 * listener hears onShown, onHidden or onError.
 */
package com.smaato.sdk.richmedia.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.ViewUtils;
import com.smaato.sdk.richmedia.util.ActivityHelper;

/**
 * Resizes the ad: moves its container over the activity's content, to bounds given in dp from
 * where the container sat, with a close button at the given position (a Gravity). A resize that
 * would leave the close button off the content is refused. A tap on the button hides it the same
 * way as dismiss; the listener hears once when it is hidden.
 */
final class CloseButtonController {
    @NonNull
    private final Logger logger;
    @NonNull
    private final FrameLayout container;
    @NonNull
    private final CloseableFrameLayout layout;
    @Nullable
    private Listener listener;
    /**
     * Pixel offset of the container from the content view's top-left, measured on the first update
     * that shows the layout and kept for later updates while shown, so repeated resizes stay
     * relative to the original place.
     */
    private int originX;
    private int originY;

    CloseButtonController(@NonNull Logger logger, @NonNull FrameLayout container, int position) {
        this.logger = Objects.requireNonNull(logger);
        this.container = Objects.requireNonNull(container);
        layout = new CloseableFrameLayout(container.getContext());
        ((FrameLayout.LayoutParams) layout.getCloseButton().getLayoutParams()).gravity = position;
        layout.setCloseListener(this::dismiss);
    }

    void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    void update(@NonNull Rect bounds) {
        Context context = container.getContext();
        // The container's context must be an Activity, or this cast throws.
        ViewGroup root = ActivityHelper.getContentView((Activity) context);
        boolean shown = layout.getParent() != null;
        if (!shown) {
            int[] at = new int[2];
            int[] rootAt = new int[2];
            container.getLocationInWindow(at);
            root.getLocationInWindow(rootAt);
            originX = at[0] - rootAt[0];
            originY = at[1] - rootAt[1];
        }
        // Example: bounds (10, 20, 330, 70) dp at density 2 give (20, 40, 660, 140) px, and an
        // origin of (0, 228) then moves the frame to (20, 268, 660, 368).
        Rect frame = new Rect(UIUtils.dpToPx(context, bounds.left), UIUtils.dpToPx(context, bounds.top),
                UIUtils.dpToPx(context, bounds.right), UIUtils.dpToPx(context, bounds.bottom));
        frame.offset(originX, originY);
        if (!layout.isCloseButtonWithin(new Rect(0, 0, root.getWidth(), root.getHeight()), frame)) {
            String message = "The close button of the resized ad would be off screen";
            logger.error(LogDomain.RICH_MEDIA, message);
            // On refusal nothing moves: a shown layout keeps its previous bounds and an unshown
            // container stays where it was.
            Objects.onNotNull(listener, l -> l.onError(message));
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(frame.width(), frame.height());
        params.leftMargin = frame.left;
        params.topMargin = frame.top;
        if (shown) {
            layout.setLayoutParams(params);
            return;
        }
        ViewUtils.removeFromParent(container);
        layout.addContent(container);
        root.addView(layout, params);
        Objects.onNotNull(listener, l -> l.onShown(layout.getCloseButton()));
    }

    void dismiss() {
        // The parent check turns a second dismiss, or one before any update, into a no-op, so
        // onHidden comes once per show; the container itself stays inside the detached layout.
        if (layout.getParent() != null) {
            ViewUtils.removeFromParent(layout);
            Objects.onNotNull(listener, l -> l.onHidden(layout.getCloseButton()));
        }
    }

    interface Listener {
        void onShown(@NonNull ImageButton closeButton);

        void onHidden(@NonNull ImageButton closeButton);

        void onError(@NonNull String message);
    }
}
