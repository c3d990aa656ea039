/*
 * Adapts the onClosed callback of a RichMediaWidget.WidgetListener to the SDK's Consumer interface
 * through one shared, stateless instance. That instance is created in the static initializer only
 * when SafeDK reports the com.smaato SDK as enabled, so INSTANCE can remain null.
 */
package com.smaato.sdk.richmedia.widget;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Consumer;

public final class OnClosedConsumer implements Consumer {
    public static OnClosedConsumer INSTANCE = null;

    // The shared instance is only created while SafeDK reports the SDK as enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/-$$Lambda$fapAbGEBbzEYBI2DZejhXZrCyns;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/-$$Lambda$fapAbGEBbzEYBI2DZejhXZrCyns;-><clinit>()V");
            // Instance creation sits between startMeasure and stopMeasure, so the recorded start
            // time includes it.
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/-$$Lambda$fapAbGEBbzEYBI2DZejhXZrCyns;-><clinit>()V");
        }
    }

    private OnClosedConsumer() {
    }

    static void initInstance() {
        INSTANCE = new OnClosedConsumer();
    }

    /**
     * A non-listener argument throws ClassCastException; null throws NullPointerException.
     */
    @Override
    public final void accept(Object o) {
        ((RichMediaWidget.WidgetListener) o).onClosed();
    }
}
