package com.smaato.sdk.richmedia.widget;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Consumer forwarding a listener to TouchHandler's expanded notification; callers get a null
 * INSTANCE when the SDK was disabled during class loading.
 */
public final class ListenerExpandedConsumer implements Consumer {
    public static ListenerExpandedConsumer INSTANCE = null;

    // The shared instance is only created while SafeDK reports the SDK as enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/-$$Lambda$e$3$qBpVdSGmoOOTO-Rj_fDA-XqiTtM;-><clinit>()V");
        // Evaluated a single time in the static initializer; later changes in SDK state never
        // populate INSTANCE.
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/-$$Lambda$e$3$qBpVdSGmoOOTO-Rj_fDA-XqiTtM;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/-$$Lambda$e$3$qBpVdSGmoOOTO-Rj_fDA-XqiTtM;-><clinit>()V");
        }
    }

    private ListenerExpandedConsumer() {
    }

    static void initInstance() {
        INSTANCE = new ListenerExpandedConsumer();
    }

    /**
     * The cast to WidgetListener precedes delegation, so a mismatched argument fails here with
     * ClassCastException.
     */
    @Override
    public final void accept(Object o) {
        TouchHandler.notifyListenerExpanded((RichMediaWidget.WidgetListener) o);
    }
}
