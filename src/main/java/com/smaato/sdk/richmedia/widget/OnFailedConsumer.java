package com.smaato.sdk.richmedia.widget;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Stateless consumer invoking onTerminated on a listener; INSTANCE exists only if SafeDK reported the
 * SDK enabled at class load.
 */
public final class OnFailedConsumer implements Consumer {
    public static OnFailedConsumer INSTANCE = null;

    // The shared instance is only created while SafeDK reports the SDK as enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/-$$Lambda$mGqCFeXNkU78QflX2VDbQz_4XZM;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/-$$Lambda$mGqCFeXNkU78QflX2VDbQz_4XZM;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/-$$Lambda$mGqCFeXNkU78QflX2VDbQz_4XZM;-><clinit>()V");
        }
    }

    private OnFailedConsumer() {
    }

    static void initInstance() {
        INSTANCE = new OnFailedConsumer();
    }

    /**
     * Unchecked cast; a wrong type throws ClassCastException and null throws NullPointerException.
     */
    @Override
    public final void accept(Object o) {
        ((RichMediaWidget.WidgetListener) o).onTerminated();
    }
}
