/*
 * Asks the server's /entry path for a unit's wall entry. The listener gets either the parsed JSON
 * object or an error text, on the Http worker thread.
 */
package com.mintegral.msdk.appwall.preload;

import android.content.Context;

import com.mintegral.msdk.base.common.net.Http;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.controller.SDKController;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a unit's wall entry from the server.
 */
public final class EntryPreloader {
    public EntryPreloader(Context context) {
    }

    public void preload(String unitId, final PreloadListener listener) {
        RequestParams params = new RequestParams();
        // An app id not yet set in SDKController is sent as an empty value.
        params.add("app_id", SDKController.getInstance().getAppId());
        params.add("unit_id", unitId);
        Http.send(Http.url("/entry", params), null, (body, error) -> {
            // A null body covers both transport errors and non-2xx answers, and Http's error text
            // is passed on.
            if (body == null) {
                listener.onPreloadFailed(error);
                return;
            }
            try {
                listener.onPreloadFinish(new JSONObject(new String(body, Charset.forName("UTF-8"))));
            } catch (JSONException e) {
                listener.onPreloadFailed(e.toString());
            }
        });
    }
}
