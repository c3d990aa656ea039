package com.smaato.sdk.video.vast.widget.element;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An icon or companion of a video ad: shown in a VastElementView, it reports its clicks' URLs,
 * its viewability, its completion and its errors to its listener.
 */
public interface VastElement {
    boolean canOpenUrl(@NonNull String url);

    void onStart();

    void onResume();

    void attachView(@NonNull VastElementView view);

    void detachView();

    /**
     * Accepts null, since ViewAttacher hands on a null click-through URL as it is.
     */
    void dispatchUrl(@Nullable String url);

    void onError(@NonNull VastError error);

    void setListener(@Nullable Listener listener);

    void onCompleted();

    void onReset();

    interface Listener {
        void onViewable();

        /**
         * Receives null when the dispatched URL was null.
         */
        void onUrl(@Nullable String url);

        /**
         * The VAST error code of the element's error.
         */
        void onError(int errorCode);

        void onCompleted();
    }
}
