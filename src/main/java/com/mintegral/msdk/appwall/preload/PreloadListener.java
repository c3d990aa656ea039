package com.mintegral.msdk.appwall.preload;

import org.json.JSONObject;

/**
 * Hears, on a worker thread, how preloading an entry went.
 */
public interface PreloadListener {
    void onPreloadFinish(JSONObject entry);

    /**
     * Gets the HTTP error text, or the JSON parse error.
     */
    void onPreloadFailed(String error);
}
