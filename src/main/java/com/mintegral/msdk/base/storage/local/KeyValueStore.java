package com.mintegral.msdk.base.storage.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.mintegral.msdk.base.controller.SDKController;

/**
 * The SDK's strings kept across starts, in the shared preferences of the SDK's context.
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
        return preferences().getString(key, null);
    }

    public void put(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences() {
        return SDKController.getInstance().getContext().getSharedPreferences("mintegral_store", Context.MODE_PRIVATE);
    }
}
