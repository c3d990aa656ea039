/*
 * A checked exception whose constructors each log a trace line and time themselves before the
 * Exception constructor runs. Since super(...) must come first, each public constructor calls a
 * helper inside its this(...) argument to log and fetch the stats instance. The private
 * constructor then starts the measurement inside its super(...) argument. The boolean that comes
 * back chooses between the real message and a fixed disabled message.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public final class PayloadException
  extends Exception
{
  public PayloadException()
  {
    this(logAndGetStats("Ogury|SafeDK: Execution> Lio/presage/core/IlllIlII;-><init>()V"));
  }
  
  // When the SDK is disabled the exception only carries a fixed message.
  private PayloadException(StartTimeStats stats)
  {
    super(logAndStartMeasure("Ogury|SafeDK: Execution> Lio/presage/core/IlllIlII;-><init>()V", "io.presage|Lio/presage/core/IlllIlII;-><init>()V") ? null : "SafeDK: SDK io.presage has been disabled");
    stats.stopMeasure("Lio/presage/core/IlllIlII;-><init>()V");
  }
  
  public PayloadException(String message)
  {
    this(message, logAndGetStats("Ogury|SafeDK: Execution> Lio/presage/core/IlllIlII;-><init>(Ljava/lang/String;)V"));
  }
  
  private PayloadException(String message, StartTimeStats stats)
  {
    super(logAndStartMeasure("Ogury|SafeDK: Execution> Lio/presage/core/IlllIlII;-><init>(Ljava/lang/String;)V", "io.presage|Lio/presage/core/IlllIlII;-><init>(Ljava/lang/String;)V") ? message : "SafeDK: SDK io.presage has been disabled");
    stats.stopMeasure("Lio/presage/core/IlllIlII;-><init>(Ljava/lang/String;)V");
  }
  
  public PayloadException(Throwable cause)
  {
    this(cause, logAndGetStats("Ogury|SafeDK: Execution> Lio/presage/core/IlllIlII;-><init>(Ljava/lang/Throwable;)V"));
  }
  
  private PayloadException(Throwable cause, StartTimeStats stats)
  {
    this(cause, logAndStartMeasure("Ogury|SafeDK: Execution> Lio/presage/core/IlllIlII;-><init>(Ljava/lang/Throwable;)V", "io.presage|Lio/presage/core/IlllIlII;-><init>(Ljava/lang/Throwable;)V"));
    stats.stopMeasure("Lio/presage/core/IlllIlII;-><init>(Ljava/lang/Throwable;)V");
  }
  
  // Same message and cause as Exception(Throwable) when enabled, only the fixed message when disabled.
  private PayloadException(Throwable cause, boolean sdkEnabled)
  {
    // This matches Exception(Throwable): a null cause gives a null message, and any other cause
    // gives cause.toString().
    super(sdkEnabled ? (cause == null ? null : cause.toString()) : "SafeDK: SDK io.presage has been disabled");
    // The cause is attached only when enabled. initCause is allowed here because the String-taking
    // super constructor leaves the cause unset.
    if (sdkEnabled) {
      initCause(cause);
    }
  }
  
  /**
   * This helper runs inside the public constructors' this(...) calls, so logging happens before
   * any superclass code.
   */
  private static StartTimeStats logAndGetStats(String message)
  {
    Logger.d(message);
    return StartTimeStats.getInstance();
  }
  
  /**
   * The returned flag tells whether measurement started, and callers use it to choose the message.
   */
  private static boolean logAndStartMeasure(String message, String measureKey)
  {
    Logger.d(message);
    return DexBridge.startMeasureIfSDKEnabled(measureKey);
  }
}
