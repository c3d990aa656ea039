/*
 * Bridges MoPub's banner mediation to the Smaato banner SDK. MoPub calls loadBanner, which reads
 * the ad space ID and the requested slot size from the merged extras, then creates and starts a
 * Smaato BannerView. The inner event listener then reports Smaato's load, failure, impression,
 * click and expiry events to the MoPub listener stored during loadBanner. onInvalidate tears the
 * view down and clears the listener, which the forwarding callbacks check before use.
 */
package com.smaato.soma.mopubcustomevent;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.logging.MoPubLog;
import com.mopub.common.logging.MoPubLog.AdapterLogEvent;
import com.mopub.mobileads.CustomEventBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.core.ad.AdDimension;
import com.smaato.sdk.core.util.Objects;

import java.util.Map;
import java.util.TreeMap;

public class SomaMopubAdapter extends CustomEventBanner {

    /**
     * Set only after a load has been started, so it stays null when configuration fails.
     */
    private @Nullable BannerView bannerView;
    /**
     * Kept so the inner listener can report asynchronous Smaato events; cleared in onInvalidate.
     */
    private @Nullable CustomEventBannerListener customEventListener;

    private static final String ADAPTER_NAME                    = "SomaMopubAdapter";
    private static final String AD_SPACE_ID_KEY                 = "adSpaceId";
    private static final String SMA_MOPUB_BANNER_ADAPTER_VERSION = "1.0.0";
    private @Nullable String adSpaceId;

    @Override
    protected void loadBanner(@NonNull Context context,
                              @NonNull CustomEventBannerListener customEventBannerListener,
                              @NonNull Map<String, Object> localExtras,
                              @NonNull Map<String, String> serverExtras) {
        this.customEventListener = customEventBannerListener;
        // Impressions and clicks are reported from the Smaato onAdImpression and onAdClicked
        // callbacks below, not tracked automatically by MoPub.
        setAutomaticImpressionAndClickTracking(false);

        // The case-insensitive order lets "adspaceid" or "ADSPACEID" match the key. Server extras
        // are copied last, so they win over a local extra whose key differs only in case.
        final Map<String, Object> extras = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        extras.putAll(localExtras);
        extras.putAll(serverExtras);

        final Object adSpaceIdValue = extras.get(AD_SPACE_ID_KEY);
        // Any non-null value is accepted and turned into text, so a numeric ID configured on the
        // server still works.
        adSpaceId = adSpaceIdValue == null ? null : String.valueOf(adSpaceIdValue);
        if (TextUtils.isEmpty(adSpaceId)) {
            MoPubLog.log(adSpaceId,
                         AdapterLogEvent.CUSTOM,
                         ADAPTER_NAME,
                         "AdSpaceId can not be extracted. Please check your configuration on MoPub dashboard.");
            customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        // The requested slot width and height are matched to the largest Smaato size that fits; no
        // fitting size means a configuration failure.
        final BannerAdSize bannerAdSize = getBannerAdSizeFromRequestedSize((Integer) extras.get("com_mopub_ad_width"),
                                                                           (Integer) extras.get("com_mopub_ad_height"));

        if (bannerAdSize == null) {
            MoPubLog.log(adSpaceId,
                         AdapterLogEvent.CUSTOM,
                         ADAPTER_NAME,
                         "Adapter configuration error was detected. 'adSize' not available.");
            customEventBannerListener.onBannerFailed(MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
            return;
        }

        final BannerView newBannerView = new BannerView(context);

        // Disabling auto-reload keeps the view to the single ad requested here.
        newBannerView.setAutoReloadInterval(AutoReloadInterval.DISABLED);
        newBannerView.setEventListener(new BannerViewEventListener());

        newBannerView.setMediationNetworkName(ADAPTER_NAME);
        newBannerView.setMediationNetworkSDKVersion("5.9.1");
        newBannerView.setMediationAdapterVersion(SMA_MOPUB_BANNER_ADAPTER_VERSION);
        // The result arrives later through BannerViewEventListener; loadBanner returns without
        // waiting.
        newBannerView.loadAd(adSpaceId, bannerAdSize);

        MoPubLog.log(adSpaceId,
                     AdapterLogEvent.LOAD_ATTEMPTED,
                     ADAPTER_NAME);

        bannerView = newBannerView;
    }


    @Override
    protected void onInvalidate() {
        // The event listener is detached before destroy, so a destroyed view cannot forward
        // events. The field is cleared so this teardown runs once.
        Objects.onNotNull(bannerView, it -> {
            it.setEventListener(null);
            it.destroy();
            bannerView = null;
        });
        // Once this is null, callbacks still in flight find no listener to notify.
        customEventListener = null;
    }

    /**
     * Sizes are tried from medium rectangle to leaderboard to the smallest, and the first whose
     * width and height both fit is returned. For example, a slot tall enough for a medium
     * rectangle but too narrow for it falls through to the next checks.
     */
    private @Nullable BannerAdSize getBannerAdSizeFromRequestedSize(int width, int height) {
        if (height >= AdDimension.MEDIUM_RECTANGLE.getHeight() && width >= AdDimension.MEDIUM_RECTANGLE.getWidth()) {
            return BannerAdSize.MEDIUM_RECTANGLE_300x250;
        } else if (height >= AdDimension.LEADERBOARD.getHeight() && width >= AdDimension.LEADERBOARD.getWidth()) {
            return BannerAdSize.LEADERBOARD_728x90;
        } else if (height >= AdDimension.XX_LARGE.getHeight() && width >= AdDimension.XX_LARGE.getWidth()) {
            return BannerAdSize.XX_LARGE_320x50;
        } else {
            return null;
        }
    }

    @NonNull
    private MoPubErrorCode mapToMoPubErrorCode(@NonNull final BannerError error) {
        // Both INTERNAL_ERROR and AD_UNLOADED map to MoPub's INTERNAL_ERROR. Any error not listed
        // becomes UNSPECIFIED.
        switch (error) {
            case INTERNAL_ERROR:
                return MoPubErrorCode.INTERNAL_ERROR;
            case NO_AD_AVAILABLE:
                return MoPubErrorCode.NO_FILL;
            case NETWORK_ERROR:
                return MoPubErrorCode.NETWORK_TIMEOUT;
            case INVALID_REQUEST:
                return MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR;
            case AD_UNLOADED:
                return MoPubErrorCode.INTERNAL_ERROR;
            case CREATIVE_RESOURCE_EXPIRED:
                return MoPubErrorCode.EXPIRED;
            default:
                return MoPubErrorCode.UNSPECIFIED;
        }
    }

    private class BannerViewEventListener implements BannerView.EventListener {
        @Override
        public void onAdLoaded(@NonNull BannerView smaatoBannerView) {
            MoPubLog.log(adSpaceId,
                         AdapterLogEvent.LOAD_SUCCESS,
                         ADAPTER_NAME);
            // The loaded Smaato view itself is handed to MoPub as the banner to display.
            Objects.onNotNull(customEventListener, listener -> listener.onBannerLoaded(smaatoBannerView));
        }

        @Override
        public void onAdFailedToLoad(@NonNull BannerView smaatoBannerView,
                                     @NonNull BannerError smaatoAdBannerError) {
            MoPubLog.log(adSpaceId,
                         AdapterLogEvent.LOAD_FAILED,
                         ADAPTER_NAME,
                         smaatoAdBannerError.toString());
            // Smaato's error is translated through mapToMoPubErrorCode; the raw error is only
            // logged.
            Objects.onNotNull(customEventListener,
                      listener -> listener.onBannerFailed(mapToMoPubErrorCode(smaatoAdBannerError)));
        }

        @Override
        public void onAdImpression(@NonNull BannerView smaatoBannerView) {
            MoPubLog.log(adSpaceId,
                         AdapterLogEvent.CUSTOM,
                         ADAPTER_NAME,
                         "Smaato banner ad impression.");
            Objects.onNotNull(customEventListener, BannerImpressionConsumer.INSTANCE);
        }

        @Override
        public void onAdClicked(@NonNull BannerView smaatoBannerView) {
            MoPubLog.log(adSpaceId,
                         AdapterLogEvent.CLICKED,
                         ADAPTER_NAME);
            Objects.onNotNull(customEventListener, BannerClickConsumer.INSTANCE);
        }

        @Override
        public void onAdTTLExpired(@NonNull BannerView smaatoBannerView) {
            MoPubLog.log(adSpaceId,
                         AdapterLogEvent.EXPIRED,
                         ADAPTER_NAME);
            // Expiry after load is reported to MoPub as a banner failure.
            // CREATIVE_RESOURCE_EXPIRED maps to EXPIRED.
            Objects.onNotNull(customEventListener,
                      listener -> listener.onBannerFailed(mapToMoPubErrorCode(BannerError.CREATIVE_RESOURCE_EXPIRED)));
        }
    }

}
