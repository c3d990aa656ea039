package com.mintegral.msdk.appwall.model;

import org.json.JSONObject;

/**
 * A wall entry as the server describes it: its image and whether, and how often, the "new" tip
 * shows.
 */
public final class EntryInfo {
    private final String imageUrl;
    private final boolean newTipEnabled;
    private final long newTipInterval;

    /**
     * Only parse builds an entry, so every field comes from server JSON.
     */
    private EntryInfo(String imageUrl, boolean newTipEnabled, long newTipInterval) {
        this.imageUrl = imageUrl;
        this.newTipEnabled = newTipEnabled;
        this.newTipInterval = newTipInterval;
    }

    public static EntryInfo parse(JSONObject json) {
        // Missing keys take the org.json defaults: an empty image, the tip off and an interval of
        // 0.
        return new EntryInfo(json.optString("image"), json.optBoolean("rp"), json.optLong("rpt"));
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isNewTipEnabled() {
        return newTipEnabled;
    }

    /** Seconds after the last click before the tip shows again. */
    public long getNewTipInterval() {
        return newTipInterval;
    }
}
