package com.mintegral.msdk.setting;

import org.json.JSONObject;

/**
 * The SDK's settings for an app, as the settings server gives them.
 */
public final class Setting {
    private final JSONObject json;

    Setting(JSONObject json) {
        this.json = json;
    }

    /** How the wall entry works: 0 hides it, 0 and 1 open the wall, others the shuffle. */
    public int getWallEntryType() {
        // A missing key reads as 1, so the default setting opens the wall.
        return json.optInt("wall_entry_type", 1);
    }
}
