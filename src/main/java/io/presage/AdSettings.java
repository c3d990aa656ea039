package io.presage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings; they keep the content of the ads received, by ad id.
 */
final class AdSettings {
    static final String PREFS = "presage_settings";
    private final SharedPreferences preferences;

    private AdSettings(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    void putContent(String adId, String content) {
        // apply() writes in the background, and an earlier value under the same id is replaced.
        preferences.edit().putString(adId, content).apply();
    }

    static final class Companion {
        private Companion() {}

        static AdSettings createSettings(Context context) {
            // This is a private file, separate from ProfigStore's "presage_profig".
            return new AdSettings(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE));
        }
    }
}
