/*
 * Mediates between a VAST element view and a listener. attachView stores the view weakly and
 * registers dispatchUrl with the ViewAttacher, so URLs from the view reach the listener's onUrl.
 * onStart builds a visibility tracker that reports onViewable, and onResume attaches the
 * still-living view again. Both of these do nothing once the view is detached or collected. Errors
 * are logged raw and reach the listener only after ErrorConverter has converted them. Every
 * listener callback is skipped while no listener is set.
 */
package com.smaato.sdk.video.vast.widget.element;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.framework.SomaApiContext;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.tracker.VisibilityTracker;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.video.vast.browser.BrowserLauncher;

import java.lang.ref.WeakReference;

public class VastElementPresenter implements VastElement {

    @NonNull
    private final Logger logger;
    @NonNull
    private final ViewAttacher viewAttacher;
    @NonNull
    private final BrowserLauncher browserLauncher;
    @NonNull
    private final SomaApiContext apiContext;

    /**
     * Starts empty, so getViewRef, onStart and onResume find no view until attachView runs.
     */
    @NonNull
    private WeakReference<VastElementView> viewRef = new WeakReference<>(null);
    @Nullable
    private Listener listener;

    @NonNull
    private final VisibilityTrackerCreator trackerFactory;

    /**
     * Set by each onStart that finds a live view. detachView destroys whichever tracker was stored
     * last.
     */
    @Nullable
    private VisibilityTracker visibilityTracker;
    @NonNull
    private final ErrorConverter errorConverter;

    public VastElementPresenter(@NonNull Logger logger,
                                @NonNull ViewAttacher viewAttacher,
                                @NonNull BrowserLauncher browserLauncher,
                                @NonNull SomaApiContext apiContext,
                                @NonNull VisibilityTrackerCreator visibilityTrackerCreator,
                                @NonNull ErrorConverter errorConverter) {
        this.logger = Objects.requireNonNull(logger);
        this.viewAttacher = Objects.requireNonNull(viewAttacher);
        this.browserLauncher = Objects.requireNonNull(browserLauncher);
        this.apiContext = Objects.requireNonNull(apiContext);
        this.trackerFactory = Objects.requireNonNull(visibilityTrackerCreator);
        this.errorConverter = Objects.requireNonNull(errorConverter);
    }

    @Override
    public final boolean canOpenUrl(@NonNull String url) {
        // On a URL the launcher cannot open, the listener gets a converted UnsupportedUrlError
        // before false is returned.
        if (!browserLauncher.canOpen(apiContext, url)) {
            onError(new UnsupportedUrlError());
            return false;
        }
        return true;
    }

    @CallSuper
    @Override
    public void onStart() {
        Objects.onNotNull(viewRef.get(), this::startVisibilityTracking);
    }

    private void startVisibilityTracking(VastElementView currentView) {
        // The tracker calls back into notifyViewable, which forwards to whichever listener is set
        // at that moment.
        visibilityTracker = trackerFactory.createTracker(currentView, this::notifyViewable);
    }

    private void notifyViewable() {
        Objects.onNotNull(listener, Listener::onViewable);
    }

    @Override
    public void onResume() {
        // Registers dispatchUrl again on the same live view, for example on return from a pause.
        Objects.onNotNull(viewRef.get(), this::registerView);
    }

    private void registerView(VastElementView view) {
        viewAttacher.attach(view, this::dispatchUrl);
    }

    @CallSuper
    @Override
    public final void attachView(@NonNull VastElementView view) {
        viewRef = new WeakReference<>(view);
        // Attaches at once, so URLs are dispatched even before onResume is called.
        viewAttacher.attach(view, this::dispatchUrl);
    }

    @CallSuper
    @Override
    public void detachView() {
        viewRef.clear();
        Objects.onNotNull(this.visibilityTracker, VisibilityTracker::destroy);
    }

    @Override
    public void dispatchUrl(@Nullable String url) {
        // A null URL is passed through to the listener unchanged.
        Objects.onNotNull(listener, l -> l.onUrl(url));
    }

    @Override
    public void onError(@NonNull VastError error) {
        // The log shows the error before conversion, while the listener receives only the
        // converted form.
        logger.debug(LogDomain.VAST, String.format("VastElement error: %s", error.toString()));
        Objects.onNotNull(listener, l -> l.onError(errorConverter.convert(error)));
    }

    @Nullable
    protected final VastElementView getViewRef() {
        return viewRef.get();
    }

    @Override
    public final void setListener(@Nullable Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompleted() {
        Objects.onNotNull(listener, Listener::onCompleted);
    }

    /**
     * Intentionally empty; a subclass may override it.
     */
    @Override
    public void onReset() {

    }
}
