package com.smaato.sdk.richmedia.widget;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Consumer forwarding a listener to TouchHandler's clicked notification; INSTANCE remains null if
 * SafeDK reported the SDK disabled at load.
 */
public final class ListenerClickedConsumer implements Consumer {
    public static ListenerClickedConsumer INSTANCE = null;

    // The shared instance is only created while SafeDK reports the SDK as enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/-$$Lambda$e$3$kPKAravOvgwfq50HWqopPAGolXw;-><clinit>()V");
        // The check happens once during class initialization; the outcome is fixed for the
        // lifetime of the class.
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/-$$Lambda$e$3$kPKAravOvgwfq50HWqopPAGolXw;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/-$$Lambda$e$3$kPKAravOvgwfq50HWqopPAGolXw;-><clinit>()V");
        }
    }

    private ListenerClickedConsumer() {
    }

    static void initInstance() {
        INSTANCE = new ListenerClickedConsumer();
    }

    /**
     * Throws ClassCastException for arguments that are not WidgetListener before TouchHandler is
     * reached.
     */
    @Override
    public final void accept(Object o) {
        TouchHandler.notifyListenerClicked((RichMediaWidget.WidgetListener) o);
    }
}
