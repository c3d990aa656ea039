package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Passed to write callbacks when the cache refuses a write.
 */
public final class DisabledException
        extends Exception {

    private DisabledException(StartTimeStats paramStartTimeStats)
    {
      // The message is null while the SDK is enabled. Otherwise it says the SDK was disabled.
      super(disabledMessage());
    }

    public DisabledException()
    {
      this(loggedStartTimeStats());
      StartTimeStats.getInstance().stopMeasure("Lio/presage/core/lIIlIIlI;-><init>()V");
    }

    // logs the execution and returns the stats instance used for measuring
    private static StartTimeStats loggedStartTimeStats()
    {
      Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlIIlI;-><init>()V");
      return StartTimeStats.getInstance();
    }

    // logs the execution and starts measuring; no message while the SDK is enabled
    private static String disabledMessage()
    {
      Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlIIlI;-><init>()V");
      // Starting the measurement here pairs with the stopMeasure call in the public constructor.
      return DexBridge.startMeasureIfSDKEnabled("io.presage|Lio/presage/core/lIIlIIlI;-><init>()V") ? null : "SafeDK: SDK io.presage has been disabled";
    }
}
