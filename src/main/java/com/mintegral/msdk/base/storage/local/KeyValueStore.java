package com.mintegral.msdk.base.storage.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.mintegral.msdk.base.controller.SDKController;

/**
 * The SDK's strings kept across starts, in the shared preferences of the SDK's context; with no
 * context yet there is nothing stored.
 */
public final class KeyValueStore {
    private static final KeyValueStore INSTANCE = new KeyValueStore();

    private KeyValueStore() {
    }

    public static KeyValueStore getInstance() {
        return INSTANCE;
    }

    /** The value stored under the key, or null. */
    public String get(String key) {
        // Null until SDKController has a context, and until then every read finds nothing.
        SharedPreferences preferences = preferences();
        return preferences == null ? null : preferences.getString(key, null);
    }

    public void put(String key, String value) {
        SharedPreferences preferences = preferences();
        // Writes made before a context is set are dropped.
        if (preferences != null) {
            // apply writes to disk in the background, but a later get already sees the value.
            preferences.edit().putString(key, value).apply();
        }
    }

    private static SharedPreferences preferences() {
        Context context = SDKController.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("mintegral_store", Context.MODE_PRIVATE);
    }
}
