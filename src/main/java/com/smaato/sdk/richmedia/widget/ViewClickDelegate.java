package com.smaato.sdk.richmedia.widget;

import android.view.View;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Single shared click listener; all views using it route through RichMediaAdView.consumeClick, so it keeps no
 * per-view state and one instance suffices.
 */
public final class ViewClickDelegate implements View.OnClickListener {
    public static ViewClickDelegate INSTANCE = null;

    // The shared instance is only created while SafeDK reports the SDK as enabled.
    static {
        Logger.d("SmaatoSOMASDK|SafeDK: Execution> Lcom/smaato/sdk/richmedia/widget/-$$Lambda$d$V_A5NOLhAg5HgwI6B9wyvBgsiP8;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.smaato")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.smaato",
                    "Lcom/smaato/sdk/richmedia/widget/-$$Lambda$d$V_A5NOLhAg5HgwI6B9wyvBgsiP8;-><clinit>()V");
            initInstance();
            instance.stopMeasure("Lcom/smaato/sdk/richmedia/widget/-$$Lambda$d$V_A5NOLhAg5HgwI6B9wyvBgsiP8;-><clinit>()V");
        }
    }

    private ViewClickDelegate() {
    }

    static void initInstance() {
        INSTANCE = new ViewClickDelegate();
    }

    /**
     * Passes the clicked view straight through; any null handling is left to
     * RichMediaAdView.consumeClick.
     */
    @Override
    public final void onClick(View view) {
        RichMediaAdView.consumeClick(view);
    }
}
