package com.smaato.sdk.richmedia.widget;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Stateless close-click consumer shared through INSTANCE, which is null whenever SafeDK reported
 * the SDK disabled during class initialization.
 */
public final class ConsumerOnCloseClick implements Consumer {
    public static ConsumerOnCloseClick INSTANCE = null;

    // The shared instance is only created while SafeDK reports the SDK as enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/-$$Lambda$QdLE-sWVLroYJv3RFkACj795kPI;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/-$$Lambda$QdLE-sWVLroYJv3RFkACj795kPI;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/-$$Lambda$QdLE-sWVLroYJv3RFkACj795kPI;-><clinit>()V");
        }
    }

    private ConsumerOnCloseClick() {
    }

    static void initInstance() {
        INSTANCE = new ConsumerOnCloseClick();
    }

    /**
     * The argument must be a CloseableFrameLayout.CloseListener; any other type fails with
     * ClassCastException and null fails with NullPointerException.
     */
    @Override
    public final void accept(Object o) {
        ((CloseableFrameLayout.CloseListener) o).onCloseClick();
    }
}
