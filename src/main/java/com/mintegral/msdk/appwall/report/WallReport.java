/*
 * Sends the wall entry's show and click events as GET requests to the server's /report path,
 * tagged with the event key, app id and unit id.
 */
package com.mintegral.msdk.appwall.report;

import android.content.Context;

import com.mintegral.msdk.base.common.net.Http;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.utils.LogUtils;

/**
 * Reports what happens to the wall entry to the report server.
 */
public final class WallReport {
    public WallReport(Context context) {
    }

    public void reportEntryShow(String unitId, String appId) {
        send("entry_show", appId, unitId);
    }

    public void reportEntryClick(String appId, String unitId) {
        send("entry_click", appId, unitId);
    }

    /**
     * Nothing waits for the answer: a success is ignored, and a failure is written to the debug
     * log with its key and error.
     */
    private static void send(final String key, String appId, String unitId) {
        RequestParams params = new RequestParams();
        params.add("key", key);
        params.add("app_id", appId);
        params.add("unit_id", unitId);
        Http.send(Http.url("/report", params), null, (body, error) -> {
            if (error != null) {
                LogUtils.d("WallReport", key + " not reported: " + error);
            }
        });
    }
}
