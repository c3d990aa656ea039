/*
 * Describes the app and device for a request as six ordered key/value pairs. Three are fixed
 * values copied from shared constants at class initialisation. The OS version, screen density and
 * network type are read fresh each time fillParams runs.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.LinkedHashMap;

public final class AppRequestParams
  extends BaseParams
{
  /**
   * These are the map keys, each paired with a value in fillParams; they stay null until
   * loadStrings has run.
   */
  private static String keyAppName = null;
  private static String keyBundleId = null;
  private static String keySdkVersion = null;
  private static String keyOsVersion = null;
  private static String keyScreenDensity = null;
  private static String keyNetworkType = null;
  /**
   * These three values are sent as they are, unlike the last three entries, which are looked up on
   * each call.
   */
  private static String appName = null;
  private static String bundleId = null;
  private static String sdkVersion = null;
  
  // The strings are only loaded (and the load timed) when the SDK is enabled.
  static
  {
    Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IllIllll;-><clinit>()V");
    if (DexBridge.isSDKEnabled("io.presage")) {
      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("io.presage", "Lio/presage/core/IllIllll;-><clinit>()V");
      loadStrings();
      instance.stopMeasure("Lio/presage/core/IllIllll;-><clinit>()V");
    }
  }
  
  static void loadStrings()
  {
    keyAppName = PresageConstants.AppRequestParamsStrings.keyAppName;
    keyBundleId = PresageConstants.AppRequestParamsStrings.keyBundleId;
    keySdkVersion = PresageConstants.AppRequestParamsStrings.keySdkVersion;
    keyOsVersion = PresageConstants.AppRequestParamsStrings.keyOsVersion;
    keyScreenDensity = PresageConstants.AppRequestParamsStrings.keyScreenDensity;
    keyNetworkType = PresageConstants.AppRequestParamsStrings.keyNetworkType;
    appName = PresageConstants.AppRequestParamsStrings.appName;
    bundleId = PresageConstants.AppRequestParamsStrings.bundleId;
    sdkVersion = PresageConstants.AppRequestParamsStrings.sdkVersion;
  }
  
  @Override
  protected final void fillParams(LinkedHashMap<String, String> map)
  {
    // The parent's fillParams is not called, so only these six entries are added, and a
    // LinkedHashMap returns them in this order.
    map.put(keyAppName, appName);
    map.put(keyBundleId, bundleId);
    map.put(keySdkVersion, sdkVersion);
    map.put(keyOsVersion, SystemInfo.getOsVersion());
    // The density goes through String.valueOf because the map holds only strings.
    map.put(keyScreenDensity, String.valueOf(DeviceInfo.getScreenDensity()));
    map.put(keyNetworkType, DeviceInfo.getNetworkType());
  }
}
