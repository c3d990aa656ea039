/*
 * Turns a list of ads into configured web views and queued tasks, then hands them to a TaskQueue
 * that runs them under a timeout. Each ad gets a view, a LoadTask and, if it has secondary
 * content, an extra view with a PrepareTask. Loaders are made through the static Factory, which
 * exists only if the SDK was enabled at class load.
 */
package io.presage;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.List;

public final class WebViewLoader {
    public static Factory factory = null;
    private final Context appContext;
    private final AdTracker tracker;
    private TaskQueue pending;
    /**
     * Starts at 80000 ms and keeps the last configured value across load calls when a later config
     * is missing.
     */
    private long timeoutMs;

    // The factory is only created while SafeDK reports the SDK as enabled
    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/c;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("io.presage", "Lio/presage/c;-><clinit>()V");
            createFactory();
            stats.stopMeasure("Lio/presage/c;-><clinit>()V");
        }
    }

    public WebViewLoader(Context context, AdTracker tracker) {
        this.tracker = tracker;
        this.appContext = context.getApplicationContext();
        this.timeoutMs = 80000;
        this.pending = new TaskQueue();
    }

    public final void load(Session session, List<Ad> ads, LoadListener listener) {
        // The listener is set and the queue reset before any work, so tasks left from an earlier
        // load are cleared.
        this.pending.setListener(listener);
        this.pending.reset();
        setTrackerSession(session);
        SdkConfig sdkConfig = ConfigStore.read(this.appContext);
        if (sdkConfig != null) {
            this.timeoutMs = sdkConfig.getLoadTimeoutMs();
        }

        WebViewBatch batch = new WebViewBatch();
        for (Ad ad : ads) {
            MraidWebView view = AdViewFactory.create(this.appContext, ad);
            if (view != null) {
                batch.add(view);
                WebViewSettings.apply(view);
                this.pending.add(new LoadTask(view, ad, this.tracker, session));
                if (ad.getSecondaryContent().length() > 0) {
                    this.loadSecondaryView(ad);
                }

                continue;
            }
            else {
                // One failed view aborts the whole load: tasks already queued are never started,
                // and the queue is not reset until the next load.
                listener.onError();
                return;
            }
        }

        // The count passed is the number of ads, not the number of queued tasks, which is higher
        // when secondary views were added.
        this.pending.start(batch, this.timeoutMs, ads.size());
    }

    /**
     * A missing secondary view is skipped silently, unlike a primary one; it is also left out of
     * the batch.
     */
    private final void loadSecondaryView(Ad ad) {
        MraidWebView view = this.createView(ad);
        if (view == null) {
            return;
        }

        // Secondary settings are applied after createView's general settings, so they win where
        // the two overlap.
        SecondaryWebViewSettings.apply(view);
        this.pending.add(new PrepareTask(view, ad));
    }

    private final MraidWebView createView(Ad ad) {
        MraidWebView view = AdViewFactory.create(this.appContext, ad);
        if (view != null) {
            WebViewSettings.apply(view);
        }

        return view;
    }

    private static void setTrackerSession(Session session) {
        AdTracker.setSession(session);
    }

    static void createFactory() {
        factory = new Factory((byte) 0);
    }

    public static final class Factory {
        private Factory() {}

        public Factory(byte marker) {
            this();
        }

        /**
         * Uses the shared AdTracker.instance as the tracker.
         */
        public static WebViewLoader create(Context context) {
            return new WebViewLoader(context, AdTracker.instance);
        }
    }
}
