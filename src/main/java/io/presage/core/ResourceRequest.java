/*
 * Holds one outgoing request: its URL, method, parameter set and optional body stream. It also
 * keeps shared string constants loaded at class initialisation. getPath pulls the path part out of
 * the URL.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.io.InputStream;

public final class ResourceRequest
{
  public static String urlKey = null;
  public static String uploadMethod = null;
  public static String hostKey = null;
  public static String urlScheme = null;
  public String url;
  public String method;
  BaseParams params;
  public InputStream body;
  
  // The strings are only loaded (and the load timed) when the SDK is enabled.
  static
  {
    Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IlllIlIl;-><clinit>()V");
    if (DexBridge.isSDKEnabled("io.presage")) {
      StartTimeStats instance = StartTimeStats.getInstance();
      instance.startMeasure("io.presage", "Lio/presage/core/IlllIlIl;-><clinit>()V");
      loadStrings();
      instance.stopMeasure("Lio/presage/core/IlllIlIl;-><clinit>()V");
    }
  }
  
  /**
   * With no body, this delegates with a null InputStream.
   */
  public ResourceRequest(String url, String method, BaseParams params)
  {
    this(url, method, params, null);
  }
  
  public ResourceRequest(String url, String method, BaseParams params, InputStream body)
  {
    this.url = url;
    this.method = method;
    this.params = params;
    this.body = body;
  }
  
  static void loadStrings()
  {
    urlKey = PresageConstants.ResourceRequestStrings.urlKey;
    uploadMethod = PresageConstants.ResourceRequestStrings.uploadMethod;
    hostKey = PresageConstants.ResourceRequestStrings.hostKey;
    urlScheme = PresageConstants.ResourceRequestStrings.urlScheme;
  }
  
  public final String getPath()
  {
    String path = url;
    // Only a URL that starts with urlScheme has everything up to and including "://" removed. Any
    // other URL is searched as given.
    if (url.startsWith(urlScheme)) {
      path = url.substring(url.indexOf("://") + 3);
    }
    // Keeps the text from the first slash onward; for example, host/a/b becomes /a/b. If there is
    // no slash, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
    return path.substring(path.indexOf("/"));
  }
}
