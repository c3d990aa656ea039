package com.mintegral.msdk.setting;

import com.mintegral.msdk.base.common.net.Http;
import com.mintegral.msdk.base.common.net.RequestParams;
import com.mintegral.msdk.base.storage.local.KeyValueStore;
import com.mintegral.msdk.base.utils.LogUtils;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up the settings of an app: those stored from the settings server, which are fetched the
 * first time they are missing.
 */
public final class SettingManager {
    private static final SettingManager INSTANCE = new SettingManager();

    private SettingManager() {
    }

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    /** The stored settings of the app, or null while they are being fetched. */
    public static Setting getSetting(String appId) {
        // One stored entry per app; for example, app 7 is stored under "setting_7".
        final String key = "setting_" + appId;
        String stored = KeyValueStore.getInstance().get(key);
        // With nothing stored, this fetches in the background and answers null; a later call finds
        // the stored copy.
        if (stored == null) {
            RequestParams params = new RequestParams();
            params.add("app_id", appId);
            // Each call made before the fetch answers starts another fetch.
            Http.send(Http.url("/setting", params), null, (body, error) -> {
                if (body != null) {
                    // Stored unchecked, so a body that is not JSON makes every later lookup return
                    // null without fetching again.
                    KeyValueStore.getInstance().put(key, new String(body, Charset.forName("UTF-8")));
                } else {
                    LogUtils.d("SettingManager", "settings not fetched: " + error);
                }
            });
            return null;
        }
        try {
            return new Setting(new JSONObject(stored));
        } catch (JSONException e) {
            return null;
        }
    }

    public static Setting getDefaultSetting() {
        // An empty object, so every getter returns its default.
        return new Setting(new JSONObject());
    }
}
