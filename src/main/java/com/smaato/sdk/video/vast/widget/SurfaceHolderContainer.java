/*
 * Adapts a SurfaceView's SurfaceHolder callbacks to the SurfaceContainer listeners. The
 * constructor registers a single callback that reads the current listener field on each create,
 * change or destroy event. As a result, a listener set or cleared after construction takes effect
 * from the next event. An event is dropped if no listener is set or if the holder reports no
 * Surface. On creation the size comes from the holder's surface frame; on change it comes from the
 * callback's arguments.
 */
package com.smaato.sdk.video.vast.widget;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;

public final class SurfaceHolderContainer implements SurfaceContainer {

    @NonNull
    private final SurfaceView surfaceView;

    @Nullable
    private OnSurfaceAvailableListener surfaceAvailableListener;

    @Nullable
    private OnSurfaceChangedListener surfaceChangedListener;

    @Nullable
    private OnSurfaceDestroyedListener surfaceDestroyedListener;

    /**
     * Package-private, so instances are created inside this package, for example by
     * VastVideoPlayer. The callback reads the listener fields at event time rather than capturing
     * their values now.
     */
    SurfaceHolderContainer(@NonNull SurfaceView surfaceView) {
        this.surfaceView = surfaceView;

        surfaceView.getHolder()
                   .addCallback(new SurfaceHolder.Callback() {
                       @Override
                       public final void surfaceCreated(SurfaceHolder holder) {
                           // surfaceCreated carries no size, so onSurfaceAvailable reads it from
                           // the surface frame.
                           Objects.onNotNull(surfaceAvailableListener, listener -> onSurfaceAvailable(holder, listener));
                       }

                       @Override
                       public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                            // The pixel format argument is not forwarded; only width and height
                            // reach the listener.
                            Objects.onNotNull(surfaceChangedListener, listener -> onSurfaceChanged(holder, width, height, listener));
                       }

                       @Override
                       public final void surfaceDestroyed(SurfaceHolder holder) {
                            Objects.onNotNull(surfaceDestroyedListener, listener -> onSurfaceDestroyed(holder, listener));
                       }
                   });
    }

    @NonNull
    @Override
    public final View getView() {
        return surfaceView;
    }

    @Override
    public final void setOnSurfaceAvailableListener(@Nullable OnSurfaceAvailableListener listener) {
        this.surfaceAvailableListener = listener;
    }

    @Override
    public final void setOnSurfaceChangedListener(@Nullable OnSurfaceChangedListener listener) {
        this.surfaceChangedListener = listener;
    }

    @Override
    public final void setOnSurfaceDestroyedListener(@Nullable OnSurfaceDestroyedListener listener) {
        this.surfaceDestroyedListener = listener;
    }

    /**
     * Example: a frame Rect of (0, 0, 1280, 720) is reported as width 1280 and height 720. If
     * getSurface returns null, the listener is not called.
     */
    private static void onSurfaceAvailable(SurfaceHolder holder, OnSurfaceAvailableListener listener) {
        final Surface surface = holder.getSurface();
        if (surface != null) {
            final Rect rect = holder.getSurfaceFrame();
            listener.onSurfaceAvailable(surface, rect.width(), rect.height());
        }
    }

    private static void onSurfaceChanged(SurfaceHolder holder, int width, int height, OnSurfaceChangedListener listener) {
        final Surface surface = holder.getSurface();
        if (surface != null) {
            listener.onSurfaceChanged(surface, width, height);
        }
    }

    private static void onSurfaceDestroyed(SurfaceHolder holder, OnSurfaceDestroyedListener listener) {
        final Surface surface = holder.getSurface();
        if (surface != null) {
            listener.onSurfaceDestroyed(surface);
        }
    }
}
