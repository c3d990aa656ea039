/*
 * An event handler that forwards each event it is given to AnalyticsConnectorImpl.receive,
 * unchanged. There is one shared instance, built by the static initializer after it logs and
 * checks DexBridge, with StartTimeStats timing the construction. If the analytics SDK is disabled,
 * instance stays null, so callers must handle a null handler.
 */
package com.google.firebase.analytics.connector;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

final class zza implements EventHandler {
  static EventHandler instance = null;

  // The shared instance is only created when SafeDK reports the SDK as enabled.
  static {
    Logger.d("FirebaseAnalytics|SafeDK: Execution> Lcom/google/firebase/analytics/connector/zza;-><clinit>()V");
    if (DexBridge.isSDKEnabled("com.google.firebase.analytics")) {
      StartTimeStats startTimeStats = StartTimeStats.getInstance();
      startTimeStats.startMeasure("com.google.firebase.analytics",
          "Lcom/google/firebase/analytics/connector/zza;-><clinit>()V");
      safedk_zza_clinit_5b3dfd3e814ef2f8551f38226812f513();
      startTimeStats.stopMeasure("Lcom/google/firebase/analytics/connector/zza;-><clinit>()V");
    }
  }

  /**
   * Private, so the only instance is the one the static initializer creates.
   */
  private zza() {}

  static void safedk_zza_clinit_5b3dfd3e814ef2f8551f38226812f513() {
    instance = new zza();
  }

  @Override
  public final void handle(Event event) {
    AnalyticsConnectorImpl.receive(event);
  }
}
