/*
 * Configures the Smaato network as a MoPub adapter. initializeNetwork reads the publisher ID from
 * the configuration map and logs it. It then initializes SmaatoSdk with the application context
 * and reports either the success code or ADAPTER_CONFIGURATION_ERROR to the listener. Each touch
 * of MoPub, whether logging, the listener callback or reading an enum constant, goes through a
 * static wrapper. The wrapper writes a SafeDK debug line, checks whether the MoPub SDK is enabled
 * and times the access with StartTimeStats. When MoPub is disabled, calls are dropped and
 * constants become empty objects from DexBridge. Both version getters derive from one constant.
 */
package com.smaato.soma.mopubcustomevent;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.common.BaseAdapterConfiguration;
import com.mopub.common.OnNetworkInitializationFinishedListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.SmaatoSdk;

import java.util.Map;

public class SmaatoBannerAdapterConfiguration extends BaseAdapterConfiguration {
    private static final String AD_NETWORK_NAME = "smaato";
    /**
     * Serves as the network SDK version and as the base of the adapter version.
     */
    private static final String NETWORK_SDK_VERSION = "21.1.4";

    @Override
    public void initializeNetwork(@NonNull final Context context, @Nullable final Map<String, String> configuration, @NonNull final OnNetworkInitializationFinishedListener listener) {
        try {
            // A null configuration throws here. The catch logs it and tells the listener.
            String publisherId = configuration.get("publisherID");
            // A missing key yields null, which is logged and passed on to SmaatoSdk.init
            // unchanged.
            logToMoPub(getCustomWithThrowableEvent(), new Object[]{"Smaato publisher ID is ", publisherId});
            // The application context is cast to Application. A context whose application context
            // is of another type throws ClassCastException, which the catch below handles.
            SmaatoSdk.init((Application) context.getApplicationContext(), publisherId);
            // Success is reported only when init returned without throwing.
            notifyInitializationFinished(listener, this.getClass(), getAdapterInitializationSuccessCode());
        } catch (Exception e) {
            // Catches any Exception from the try block, whether from the map lookup, the cast,
            // SmaatoSdk.init or the success notification.
            logToMoPub(getCustomWithThrowableEvent(), new Object[]{"Exception while initializing Smaato SDK", e});
            notifyInitializationFinished(listener, this.getClass(), MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
        }
    }

    // Forwards to MoPubLog only while SafeDK reports the MoPub SDK as enabled.
    public static void logToMoPub(MoPubLog.MPLogEventType eventType, Object[] args) {
        // The debug line is written on every call, before the enabled check.
        Logger.d("MoPub|SafeDK: Call> Lcom/mopub/common/logging/MoPubLog;->log(Lcom/mopub/common/logging/MoPubLog$MPLogEventType;[Ljava/lang/Object;)V");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mopub",
                "Lcom/mopub/common/logging/MoPubLog;->log(Lcom/mopub/common/logging/MoPubLog$MPLogEventType;[Ljava/lang/Object;)V");
        MoPubLog.log(eventType, args);
        instance.stopMeasure("Lcom/mopub/common/logging/MoPubLog;->log(Lcom/mopub/common/logging/MoPubLog$MPLogEventType;[Ljava/lang/Object;)V");
    }

    // Notifies the listener only while SafeDK reports the MoPub SDK as enabled.
    public static void notifyInitializationFinished(OnNetworkInitializationFinishedListener listener,
            Class adapterClass, MoPubErrorCode errorCode) {
        Logger.d("MoPub|SafeDK: Call> Lcom/mopub/common/OnNetworkInitializationFinishedListener;->onNetworkInitializationFinished(Ljava/lang/Class;Lcom/mopub/mobileads/MoPubErrorCode;)V");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mopub",
                "Lcom/mopub/common/OnNetworkInitializationFinishedListener;->onNetworkInitializationFinished(Ljava/lang/Class;Lcom/mopub/mobileads/MoPubErrorCode;)V");
        // A null listener throws here, and only while MoPub is enabled.
        listener.onNetworkInitializationFinished(adapterClass, errorCode);
        instance.stopMeasure("Lcom/mopub/common/OnNetworkInitializationFinishedListener;->onNetworkInitializationFinished(Ljava/lang/Class;Lcom/mopub/mobileads/MoPubErrorCode;)V");
    }

    // Returns an empty placeholder object while the MoPub SDK is disabled.
    public static MoPubErrorCode getAdapterInitializationSuccessCode() {
        Logger.d("MoPub|SafeDK: SField> Lcom/mopub/mobileads/MoPubErrorCode;->ADAPTER_INITIALIZATION_SUCCESS:Lcom/mopub/mobileads/MoPubErrorCode;");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            // Callers then pass this object to the listener wrapper, which drops the call under
            // the same disabled condition.
            return (MoPubErrorCode) DexBridge.generateEmptyObject("Lcom/mopub/mobileads/MoPubErrorCode;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mopub",
                "Lcom/mopub/mobileads/MoPubErrorCode;->ADAPTER_INITIALIZATION_SUCCESS:Lcom/mopub/mobileads/MoPubErrorCode;");
        // Only the constant read sits between startMeasure and stopMeasure.
        MoPubErrorCode code = MoPubErrorCode.ADAPTER_INITIALIZATION_SUCCESS;
        instance.stopMeasure("Lcom/mopub/mobileads/MoPubErrorCode;->ADAPTER_INITIALIZATION_SUCCESS:Lcom/mopub/mobileads/MoPubErrorCode;");
        return code;
    }

    // Returns an empty placeholder object while the MoPub SDK is disabled.
    public static MoPubLog.AdapterLogEvent getCustomWithThrowableEvent() {
        Logger.d("MoPub|SafeDK: SField> Lcom/mopub/common/logging/MoPubLog$AdapterLogEvent;->CUSTOM_WITH_THROWABLE:Lcom/mopub/common/logging/MoPubLog$AdapterLogEvent;");
        if (!DexBridge.isSDKEnabled("com.mopub")) {
            // Callers pass this placeholder to logToMoPub, which returns early under the same
            // disabled condition, so it is never logged.
            return (MoPubLog.AdapterLogEvent) DexBridge.generateEmptyObject("Lcom/mopub/common/logging/MoPubLog$AdapterLogEvent;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.mopub",
                "Lcom/mopub/common/logging/MoPubLog$AdapterLogEvent;->CUSTOM_WITH_THROWABLE:Lcom/mopub/common/logging/MoPubLog$AdapterLogEvent;");
        MoPubLog.AdapterLogEvent event = MoPubLog.AdapterLogEvent.CUSTOM_WITH_THROWABLE;
        instance.stopMeasure("Lcom/mopub/common/logging/MoPubLog$AdapterLogEvent;->CUSTOM_WITH_THROWABLE:Lcom/mopub/common/logging/MoPubLog$AdapterLogEvent;");
        return event;
    }

    @NonNull
    @Override
    public String getAdapterVersion() {
        return NETWORK_SDK_VERSION + ".0";
    }

    @Nullable
    @Override
    public String getBiddingToken(@NonNull final Context context) {
        // No bidding token is supplied for any context.
        return null;
    }

    @NonNull
    @Override
    public String getMoPubNetworkName() {
        return AD_NETWORK_NAME;
    }

    @NonNull
    @Override
    public String getNetworkSdkVersion() {
        return NETWORK_SDK_VERSION;
    }
}
