package com.smaato.sdk.richmedia.widget;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Consumer forwarding a listener to TouchHandler's resized notification; INSTANCE is left null
 * whenever the SDK gate was closed at class load.
 */
public final class ListenerResizedConsumer implements Consumer {
    public static ListenerResizedConsumer INSTANCE = null;

    // The shared instance is only created while SafeDK reports the SDK as enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/-$$Lambda$e$3$wF--qPGk2G83kcZObqUkqn-oCDU;-><clinit>()V");
        // Only this one-time check decides whether the singleton exists; nothing else assigns
        // INSTANCE.
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/-$$Lambda$e$3$wF--qPGk2G83kcZObqUkqn-oCDU;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/-$$Lambda$e$3$wF--qPGk2G83kcZObqUkqn-oCDU;-><clinit>()V");
        }
    }

    private ListenerResizedConsumer() {
    }

    static void initInstance() {
        INSTANCE = new ListenerResizedConsumer();
    }

    /**
     * Argument must be a WidgetListener; other types fail with ClassCastException before
     * TouchHandler is called.
     */
    @Override
    public final void accept(Object o) {
        TouchHandler.notifyListenerResized((RichMediaWidget.WidgetListener) o);
    }
}
