package com.smaato.sdk.richmedia.widget;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Consumer forwarding a listener to TouchHandler's loaded notification; INSTANCE is null when the
 * SDK was disabled at class initialization.
 */
public final class ListenerLoadedConsumer implements Consumer {
    public static ListenerLoadedConsumer INSTANCE = null;

    // The shared instance is only created while SafeDK reports the SDK as enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/-$$Lambda$e$3$dUnXtbt7oyQbBoNHTxR8No4rW14;-><clinit>()V");
        // Gate checked only once, at class load; enabling the SDK later does not create the
        // instance.
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/-$$Lambda$e$3$dUnXtbt7oyQbBoNHTxR8No4rW14;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/-$$Lambda$e$3$dUnXtbt7oyQbBoNHTxR8No4rW14;-><clinit>()V");
        }
    }

    private ListenerLoadedConsumer() {
    }

    static void initInstance() {
        INSTANCE = new ListenerLoadedConsumer();
    }

    /**
     * Casts to WidgetListener before delegating, so a wrong argument type fails here rather than
     * inside TouchHandler.
     */
    @Override
    public final void accept(Object o) {
        TouchHandler.notifyListenerLoaded((RichMediaWidget.WidgetListener) o);
    }
}
