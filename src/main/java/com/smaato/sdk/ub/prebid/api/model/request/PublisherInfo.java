/*
 * Wraps one publisher ID and writes it as the publisher object of a bid request; a null ID is
 * rejected when the object is built.
 */
package com.smaato.sdk.ub.prebid.api.model.request;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;
import com.smaato.sdk.ub.util.JsonConvertible;

import org.json.JSONObject;

import java.util.Collections;

/**
 * The publisher a bid request is made for: {"id": "..."}.
 */
public final class PublisherInfo implements JsonConvertible {
    @NonNull
    private final String id;

    public PublisherInfo(@NonNull String id) {
        this.id = Objects.requireNonNull(id);
    }

    @NonNull
    @Override
    public JSONObject toJson() {
        // Each call builds a new object: an ID of "p1" gives {"id":"p1"}.
        return new JSONObject(Collections.singletonMap("id", id));
    }
}
