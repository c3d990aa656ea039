/*
 * An Executor that runs each command at once on the calling thread. One shared instance is built
 * in the static initializer, only if DexBridge reports the analytics SDK as enabled, and
 * StartTimeStats times its construction. If the SDK is disabled, instance remains null.
 */
package com.google.firebase.analytics.connector;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.concurrent.Executor;

final class zzb implements Executor {
  static Executor instance = null;

  // The shared instance is only created when SafeDK reports the SDK as enabled.
  static {
    Logger.d("FirebaseAnalytics|SafeDK: Execution> Lcom/google/firebase/analytics/connector/zzb;-><clinit>()V");
    if (DexBridge.isSDKEnabled("com.google.firebase.analytics")) {
      StartTimeStats startTimeStats = StartTimeStats.getInstance();
      startTimeStats.startMeasure("com.google.firebase.analytics",
          "Lcom/google/firebase/analytics/connector/zzb;-><clinit>()V");
      safedk_zzb_clinit_5dfff14e45e87697e11eb96e22b67e61();
      startTimeStats.stopMeasure("Lcom/google/firebase/analytics/connector/zzb;-><clinit>()V");
    }
  }

  private zzb() {}

  static void safedk_zzb_clinit_5dfff14e45e87697e11eb96e22b67e61() {
    instance = new zzb();
  }

  @Override
  public final void execute(Runnable command) {
    // There is no queue and no other thread, so the command finishes before execute returns. A
    // null command throws NullPointerException here.
    command.run();
  }
}
