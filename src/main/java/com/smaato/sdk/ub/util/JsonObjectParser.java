package com.smaato.sdk.ub.util;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a response model from its JSON; a missing required key throws JSONException.
 */
public interface JsonObjectParser<T> {
    /**
     * This never returns null. A key that can't be read throws instead.
     */
    @NonNull
    T parse(@NonNull JSONObject jsonObject) throws JSONException;
}
