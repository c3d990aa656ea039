/*
 * Abstraction over a view that owns a drawing Surface. Callers get the view to place in a layout
 * and register one listener each for the surface becoming available, changing size and being
 * destroyed; the setters accept null.
 */
package com.smaato.sdk.video.vast.widget;

import android.view.Surface;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface SurfaceContainer {

    @NonNull
    View getView();

    void setOnSurfaceAvailableListener(@Nullable OnSurfaceAvailableListener listener);

    void setOnSurfaceChangedListener(@Nullable OnSurfaceChangedListener listener);

    void setOnSurfaceDestroyedListener(@Nullable OnSurfaceDestroyedListener listener);

    interface OnSurfaceAvailableListener {
        void onSurfaceAvailable(@NonNull Surface surface, int width, int height);
    }

    interface OnSurfaceChangedListener {
        void onSurfaceChanged(@NonNull Surface surface, int width, int height);
    }

    interface OnSurfaceDestroyedListener {
        void onSurfaceDestroyed(@NonNull Surface surface);
    }
}
