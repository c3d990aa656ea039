package com.smaato.sdk.core.tracker;

import android.graphics.Rect;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.core.util.Threads;

import java.lang.ref.WeakReference;

/**
 * Checks a view on the main thread every CHECK_INTERVAL_MILLIS and tells the listener once, when
 * at least the visibility ratio of its area has been on screen for the visible time without a
 * break. The view is held weakly; tracking ends with that call, with destroy, or with the view.
 */
public final class VisibilityTracker {
    /**
     * With 1000 ms of visible time, the listener fires on the first check at least 1000 ms after
     * the one that first saw the view visible.
     */
    private static final long CHECK_INTERVAL_MILLIS = 100;

    @NonNull
    private final Handler handler = Threads.newUiHandler();
    @NonNull
    private final Runnable checkTask = this::check;
    @NonNull
    private final WeakReference<View> viewRef;
    private final double visibilityRatio;
    private final long visibleTimeMillis;
    @NonNull
    private final Listener listener;
    /**
     * -1 means not visible at the last check; uptime is never negative.
     */
    private long visibleSince = -1;

    VisibilityTracker(@NonNull View view, double visibilityRatio, long visibleTimeMillis, @NonNull Listener listener) {
        this.viewRef = new WeakReference<>(Objects.requireNonNull(view));
        this.visibilityRatio = visibilityRatio;
        this.visibleTimeMillis = visibleTimeMillis;
        this.listener = Objects.requireNonNull(listener);
        // The first check is posted, so it runs later on the main thread, not inside the
        // constructor.
        handler.post(checkTask);
    }

    /**
     * Drops the pending check, so the listener is not called after this. Calling it again, or
     * after the listener fired, changes nothing.
     */
    public void destroy() {
        handler.removeCallbacks(checkTask);
    }

    private void check() {
        View view = viewRef.get();
        // The view was collected: stop without posting another check.
        if (view == null) {
            return;
        }
        if (isVisible(view)) {
            long now = SystemClock.uptimeMillis();
            if (visibleSince < 0) {
                visibleSince = now;
            }
            // Once the listener is called, no further check is posted.
            if (now - visibleSince >= visibleTimeMillis) {
                listener.onVisible();
                return;
            }
        } else {
            // Any check that fails restarts the unbroken run.
            visibleSince = -1;
        }
        handler.postDelayed(checkTask, CHECK_INTERVAL_MILLIS);
    }

    private boolean isVisible(View view) {
        Rect visible = new Rect();
        // The long product keeps large views from overflowing int.
        long area = (long) view.getWidth() * view.getHeight();
        // A view of zero area never counts. Example: a 100x200 view at ratio 0.5 needs at least
        // 10000 visible pixels.
        return view.isShown() && view.getGlobalVisibleRect(visible) && area > 0
                && (long) visible.width() * visible.height() >= visibilityRatio * area;
    }

    public interface Listener {
        void onVisible();
    }
}
