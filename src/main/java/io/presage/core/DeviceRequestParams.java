/*
 * Adds a language entry and a country entry to the parent analytics parameters. Both pairs are
 * fixed constants copied into static fields at class initialisation, and fillParams appends them
 * after the parent's entries.
 */
package io.presage.core;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.LinkedHashMap;

/**
 * The class is left non-final, so a subclass can override fillParams again.
 */
public class DeviceRequestParams
  extends AnalyticsParams
{
  private static String keyLanguage = null;
  private static String keyCountry = null;
  private static String language = null;
  private static String country = null;
  
  // The strings are only loaded (and the load timed) when the SDK is enabled.
  static
  {
    Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IllllIII;-><clinit>()V");
    if (DexBridge.isSDKEnabled("io.presage")) {
      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("io.presage", "Lio/presage/core/IllllIII;-><clinit>()V");
      loadStrings();
      instance.stopMeasure("Lio/presage/core/IllllIII;-><clinit>()V");
    }
  }
  
  public DeviceRequestParams(Context context, String firstText, String secondText, int number)
  {
    super(context, firstText, secondText, number);
  }
  
  static void loadStrings()
  {
    keyLanguage = PresageConstants.DeviceRequestParamsStrings.languageKey;
    keyCountry = PresageConstants.DeviceRequestParamsStrings.countryKey;
    language = PresageConstants.DeviceRequestParamsStrings.language;
    country = PresageConstants.DeviceRequestParamsStrings.country;
  }
  
  @Override
  public void fillParams(LinkedHashMap<String, String> map)
  {
    // Entries are added parent first, then language, then country, and the LinkedHashMap keeps
    // that order. A key that already exists is overwritten in place.
    super.fillParams(map);
    map.put(keyLanguage, language);
    map.put(keyCountry, country);
  }
}
