package io.presage;

import org.json.JSONException;
import org.json.JSONObject;

final class ConfigParser {
    private ConfigParser() {}

    /**
     * Null when the text is empty or is not a whole configuration.
     */
    static StoredConfig parseConfig(String raw) {
        try {
            // Only JSONException becomes null; anything else thrown here propagates.
            return new StoredConfig(new JSONObject(raw));
        } catch (JSONException e) {
            return null;
        }
    }
}
