/*
 * Adds one ad-type entry to the parent analytics parameters. The key and value are shared
 * constants, copied into static fields when the class is initialised. fillParams appends the pair
 * after the parent's entries.
 */
package io.presage.core;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.LinkedHashMap;

public final class AdRequestParams
  extends AnalyticsParams
{
  private static String keyAdType = null;
  private static String adType = null;
  
  // The strings are only loaded (and the load timed) when the SDK is enabled.
  static
  {
    Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IlllIIIl;-><clinit>()V");
    if (DexBridge.isSDKEnabled("io.presage")) {
      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("io.presage", "Lio/presage/core/IlllIIIl;-><clinit>()V");
      loadStrings();
      instance.stopMeasure("Lio/presage/core/IlllIIIl;-><clinit>()V");
    }
  }
  
  public AdRequestParams(Context context, String firstText, String secondText, int number)
  {
    super(context, firstText, secondText, number);
  }
  
  static void loadStrings()
  {
    keyAdType = PresageConstants.AdRequestParamsStrings.adTypeKey;
    adType = PresageConstants.AdRequestParamsStrings.adType;
  }
  
  @Override
  protected final void fillParams(LinkedHashMap<String, String> map)
  {
    // The parent's entries go in first, so the ad-type pair comes after them in the
    // LinkedHashMap's insertion order. If the parent already used the same key, the value is
    // replaced but the entry keeps its earlier position.
    super.fillParams(map);
    map.put(keyAdType, adType);
  }
}
