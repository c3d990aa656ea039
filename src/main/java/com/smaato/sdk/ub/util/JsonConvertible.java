package com.smaato.sdk.ub.util;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * A request model that writes itself as JSON.
 */
public interface JsonConvertible {
    /**
     * Each call builds a JSONObject from the model's fields, as PublisherInfo does.
     */
    @NonNull
    JSONObject toJson();
}
