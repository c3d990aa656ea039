/*
 * Adapts the onLoaded callback of a RichMediaWidget.WidgetListener to the SDK's Consumer interface
 * through one shared, stateless instance. The static initializer creates it, timed by
 * StartTimeStats, only when SafeDK reports the com.smaato SDK as enabled; otherwise INSTANCE stays
 * null.
 */
package com.smaato.sdk.richmedia.widget;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Consumer;

public final class OnLoadedConsumer implements Consumer {
    public static OnLoadedConsumer INSTANCE = null;

    // The shared instance is only created while SafeDK reports the SDK as enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/-$$Lambda$M8ZoKiqmfQZ-JpeZFa4hE9eTUz8;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/-$$Lambda$M8ZoKiqmfQZ-JpeZFa4hE9eTUz8;-><clinit>()V");
            // initInstance is package-visible and replaces INSTANCE on every call; here it runs
            // once, inside the timed section.
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/-$$Lambda$M8ZoKiqmfQZ-JpeZFa4hE9eTUz8;-><clinit>()V");
        }
    }

    private OnLoadedConsumer() {
    }

    static void initInstance() {
        INSTANCE = new OnLoadedConsumer();
    }

    /**
     * A non-listener argument throws ClassCastException; null throws NullPointerException.
     */
    @Override
    public final void accept(Object o) {
        ((RichMediaWidget.WidgetListener) o).onLoaded();
    }
}
