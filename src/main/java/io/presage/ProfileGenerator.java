/*
 * Builds the profile as a JSON object with the build fingerprint from the device data and the
 * running Android API level as an integer.
 */
package io.presage;

import android.os.Build;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the profile sent in the profile/config sync.
 */
public final class ProfileGenerator {
    JSONObject generateProfile(DeviceData device) {
        Map<String, Object> profile = new HashMap<>();
        profile.put("fingerprint", device.getFingerprint());
        profile.put("android", Build.VERSION.SDK_INT);
        return new JSONObject(profile);
    }
}
