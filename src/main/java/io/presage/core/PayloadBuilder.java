package io.presage.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Writes the fields of one kind of CacheEntry into a JSON object; other kinds are rejected with
 * PayloadException.
 */
public abstract class PayloadBuilder {
    /**
     * JSONException passes through from org.json puts, such as a null key.
     */
    protected abstract void fillJson(JSONObject json, CacheEntry entry) throws PayloadException, JSONException;
}
