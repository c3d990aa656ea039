package io.presage;

import org.json.JSONException;
import org.json.JSONObject;

final class FourmedeRochefort {
    private FourmedeRochefort() {}

    /**
     * Null when the text is empty or is not a whole configuration.
     */
    static FourmedeHauteLoire parseConfig(String raw) {
        try {
            return new FourmedeHauteLoire(new JSONObject(raw));
        } catch (JSONException e) {
            return null;
        }
    }
}
