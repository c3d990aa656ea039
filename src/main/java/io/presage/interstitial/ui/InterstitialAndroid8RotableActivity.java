/*
 * Extends InterstitialActivity and adds only instrumentation. Construction is logged and timed
 * through a chained private constructor, and each touch event is passed to
 * DetectTouchUtils.activityOnTouch before normal dispatch.
 */
package io.presage.interstitial.ui;

import android.view.MotionEvent;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class InterstitialAndroid8RotableActivity extends InterstitialActivity {
    private InterstitialAndroid8RotableActivity(StartTimeStats startTimeStats) {
        super();
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/interstitial/ui/InterstitialAndroid8RotableActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("io.presage|Lio/presage/interstitial/ui/InterstitialAndroid8RotableActivity;-><init>()V");
    }

    public InterstitialAndroid8RotableActivity() {
        // The static helper runs inside this(...) so it can log before super(). The measure
        // started in the private constructor is stopped after it returns.
        this(logConstructionAndGetStats());
        StartTimeStats.getInstance().stopMeasure("Lio/presage/interstitial/ui/InterstitialAndroid8RotableActivity;-><init>()V");
    }

    // Nothing may run before this(...), so the construction log happens while fetching the stats.
    private static StartTimeStats logConstructionAndGetStats() {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/interstitial/ui/InterstitialAndroid8RotableActivity;-><init>()V");
        return StartTimeStats.getInstance();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The enabled check's result is discarded, so touches are reported whether or not
        // "io.presage" is enabled.
        DexBridge.isSDKEnabled("io.presage");
        DetectTouchUtils.activityOnTouch(ev);
        // Returns the parent's result, so touch handling itself is unchanged.
        return super.dispatchTouchEvent(ev);
    }
}
