package io.presage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the profile/config sync stored: the configuration text ("" when none), how many requests
 * were sent, when the last update was, and the version, encoded profile and fingerprint sent.
 */
public final class ProfigStore {
    static final String PREFS = "presage_profig";
    /**
     * These key names must match wherever the values are written.
     */
    static final String CONFIG = "config";
    static final String REQUEST_COUNT = "request_count";
    static final String LAST_UPDATE = "last_update";
    static final String VERSION = "version";
    static final String PROFILE = "profile";
    static final String FINGERPRINT = "fingerprint";
    private final SharedPreferences preferences;

    public ProfigStore(Context context) {
        // Private to the app, and separate from AdSettings' "presage_settings" file.
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    String getStoredConfig() {
        // "" when nothing is stored; ConfigParser turns it into null, and the builder into a full
        // send.
        return preferences.getString(CONFIG, "");
    }

    int getRequestCount() {
        // 0 when no request has been counted.
        return preferences.getInt(REQUEST_COUNT, 0);
    }

    long getLastUpdateTime() {
        // 0 when never updated, so any cache duration shorter than the current epoch time counts
        // as expired.
        return preferences.getLong(LAST_UPDATE, 0);
    }

    String getStoredVersion() {
        // Null until a version has been stored; the same holds for the profile and the fingerprint
        // below.
        return preferences.getString(VERSION, null);
    }

    String getStoredProfile() {
        return preferences.getString(PROFILE, null);
    }

    String getStoredFingerprint() {
        return preferences.getString(FINGERPRINT, null);
    }
}
