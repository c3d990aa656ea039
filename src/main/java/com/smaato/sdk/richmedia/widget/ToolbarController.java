package com.smaato.sdk.richmedia.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.ViewUtils;
import com.smaato.sdk.richmedia.util.ActivityHelper;

/**
 * Shows a view expanded over its activity's content, with a close button. A tap on the button
 * hides it the same way as dismiss; the listener hears once when it is hidden.
 */
final class ToolbarController {
    @Nullable
    private CloseableFrameLayout layout;
    private Listener listener;

    void attach(@NonNull View targetView, @NonNull Listener listener) {
        this.listener = listener;
        layout = new CloseableFrameLayout(targetView.getContext());
        // A view that still has a parent can't be added to another, so it is detached first.
        ViewUtils.removeFromParent(targetView);
        layout.addContent(targetView);
        layout.setCloseListener(this::dismiss);
        // This cast needs the view's context to be an Activity, or it throws ClassCastException.
        ActivityHelper.getContentView((Activity) targetView.getContext())
                .addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listener.onShown(layout.getCloseButton());
    }

    void dismiss() {
        if (layout != null) {
            CloseableFrameLayout shown = layout;
            // The field is cleared before the view is removed, so a second dismiss, by tap or
            // call, does nothing and onHidden is heard once.
            layout = null;
            ViewUtils.removeFromParent(shown);
            listener.onHidden(shown.getCloseButton());
        }
    }

    interface Listener {
        void onShown(@NonNull ImageButton closeButton);

        void onHidden(@NonNull ImageButton closeButton);
    }
}
