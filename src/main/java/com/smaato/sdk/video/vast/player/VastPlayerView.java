package com.smaato.sdk.video.vast.player;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.R;
import com.smaato.sdk.video.vast.widget.SurfaceContainer;

/**
 * The video player's view: the video surface, fitted to the video and centred, a progress bar,
 * a mute button and a skip button that shows when the skip policy says so. It hands its surface
 * and its buttons' clicks to the presenter it is attached to.
 */
public abstract class VastPlayerView extends FrameLayout {
    @Nullable
    private final View surfaceView;
    @NonNull
    private final ProgressBar progressBar;
    @NonNull
    private final Button muteButton;
    @NonNull
    private final Button skipButton;
    /**
     * Null until setListener. Every callback checks it, so clicks and surface events before then
     * are ignored.
     */
    @Nullable
    private VideoPlayerPresenter presenter;

    protected VastPlayerView(@NonNull Context context) {
        super(context);
        // The container is null while the SDK is disabled: the view then shows no video.
        SurfaceContainer container = createSurfaceContainer(context);
        // With no container there is no surface: the presenter gets none, and onSurfaceSizeChanged
        // does nothing.
        surfaceView = container == null ? null : container.getView();
        if (container != null) {
            addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            // The surface's width and height are unused here; sizing comes through layoutView.
            container.setOnSurfaceAvailableListener((surface, width, height) ->
                    Objects.onNotNull(presenter, p -> p.attachSurface(surface)));
            // Playback stops when the surface it draws on is destroyed.
            container.setOnSurfaceDestroyedListener(surface -> Objects.onNotNull(presenter, VideoPlayerPresenter::stopPlayback));
        }
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        muteButton = addButton(context, R.string.smaato_sdk_video_mute, Gravity.TOP | Gravity.START);
        muteButton.setOnClickListener(v -> Objects.onNotNull(presenter, VideoPlayerPresenter::toggleMute));
        skipButton = addButton(context, R.string.smaato_sdk_video_skip, Gravity.TOP | Gravity.END);
        // It stays hidden until a skip policy calls showSkipButton, and nothing here hides it
        // again.
        skipButton.setVisibility(GONE);
        skipButton.setOnClickListener(v -> Objects.onNotNull(presenter, VideoPlayerPresenter::skip));
    }

    /**
     * The buttons are added after the surface and the progress bar, so FrameLayout draws them on
     * top.
     */
    private Button addButton(Context context, int text, int gravity) {
        Button button = new Button(context);
        button.setText(text);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    /**
     * The container of the video surface, or null when there is none to show.
     */
    @Nullable
    protected abstract SurfaceContainer createSurfaceContainer(@NonNull Context context);

    final void setListener(@NonNull VideoPlayerPresenter presenter) {
        this.presenter = presenter;
        // A view that is already laid out gets no onSizeChanged for its current size, so the
        // presenter is given the size now.
        if (getWidth() > 0 && getHeight() > 0) {
            presenter.layoutView(this, getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        Objects.onNotNull(presenter, p -> p.layoutView(this, width, height));
    }

    final void setMuted(boolean muted) {
        // The label names what a click will do, so a muted player shows unmute.
        muteButton.setText(muted ? R.string.smaato_sdk_video_unmute : R.string.smaato_sdk_video_mute);
    }

    final void onProgressChanged(long positionMillis, long durationMillis) {
        // Both values are milliseconds cast to int. The max is set again on each update, so the
        // bar follows the duration it is given.
        progressBar.setMax((int) durationMillis);
        progressBar.setProgress((int) positionMillis);
    }

    final void onSurfaceSizeChanged(int width, int height) {
        // The surface takes the fitted video size and stays centred; the view's own size is
        // unchanged.
        Objects.onNotNull(surfaceView, view -> view.setLayoutParams(new LayoutParams(width, height, Gravity.CENTER)));
    }

    final void showSkipButton() {
        skipButton.setVisibility(VISIBLE);
    }
}
