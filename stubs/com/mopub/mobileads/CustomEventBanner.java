/*
 * Stand-in for MoPub mediation's custom banner event (outside code: MoPub, the host that loads the
 * adapter, isn't rebuilt). Holds the members the adapter uses; the host calls loadBanner and
 * onInvalidate and hears the outcome through the listener.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.view.View;

import java.util.Map;

public abstract class CustomEventBanner {
    protected abstract void loadBanner(Context context, CustomEventBannerListener listener,
            Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void onInvalidate();

    // Whether the host counts impressions and clicks itself; this host counts none, and the adapter
    // turns it off and reports them.
    protected void setAutomaticImpressionAndClickTracking(boolean enabled) {
    }

    public interface CustomEventBannerListener {
        void onBannerLoaded(View bannerView);

        void onBannerFailed(MoPubErrorCode errorCode);

        void onBannerImpression();

        void onBannerClicked();
    }
}
