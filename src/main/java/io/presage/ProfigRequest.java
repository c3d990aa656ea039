package io.presage;

import org.json.JSONObject;

/**
 * The profile/config sync decision: whether to send, the configuration's maximum age, the profile
 * to send, whether caching is allowed, and the encoded profile to store (null when unchanged).
 */
public final class ProfigRequest {
    private final boolean send;
    /**
     * In milliseconds, as toString shows.
     */
    private final long maxAge;
    private final JSONObject profile;
    private final boolean cacheAllowed;
    /**
     * Null when the stored profile already matches.
     */
    private final String encodedProfile;

    ProfigRequest(boolean send, long maxAge, JSONObject profile, boolean cacheAllowed, String encodedProfile) {
        this.send = send;
        this.maxAge = maxAge;
        this.profile = profile;
        this.cacheAllowed = cacheAllowed;
        this.encodedProfile = encodedProfile;
    }

    /**
     * No send, and no encoded profile to store.
     */
    ProfigRequest(long maxAge, JSONObject profile, boolean cacheAllowed) {
        this(false, maxAge, profile, cacheAllowed, null);
    }

    @Override
    public String toString() {
        return (send ? "send" : "no send") + ", max age " + maxAge + " ms, profile " + profile
                + (cacheAllowed ? ", cache allowed" : ", cache not allowed") + ", encoded profile " + encodedProfile;
    }
}
