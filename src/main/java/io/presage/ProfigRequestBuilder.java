/*
 * Decides whether a profile configuration request should be sent and what it carries. The
 * constructor builds the device profile, encodes it, and reads and parses the stored configuration
 * once. buildRequest then compares these against the store's request count, last update time,
 * stored version, profile and fingerprint. The result is a ProfigRequest that either carries
 * profile data or holds only the cache age, an empty JSON object and the cache flag.
 */
package io.presage;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONObject;

public final class ProfigRequestBuilder {
    public static Companion companion = null;
    private final DeviceData deviceData;
    private final ProfigStore configSource;
    private final boolean forceSend;
    private final String rawConfig;
    private final StoredConfig cachedConfig;
    private String profileString;
    private JSONObject profileJson;

    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/CureNantais;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/CureNantais;-><clinit>()V");
            initStatics();
            instance.stopMeasure("Lio/presage/CureNantais;-><clinit>()V");
        }
    }

    public ProfigRequestBuilder(ProfileGenerator profileGenerator, DeviceData deviceData, ProfigStore store, boolean force) {
        this.deviceData = deviceData;
        this.configSource = store;
        this.forceSend = force;
        // The JSON profile must exist before it is encoded. The parsed configuration may be null,
        // and the checks below then fall back to defaults.
        this.profileJson = profileGenerator.generateProfile(this.deviceData);
        this.profileString = ProfileEncoder.encode(this.profileJson.toString());
        this.rawConfig = this.configSource.getStoredConfig();
        this.cachedConfig = ConfigParser.parseConfig(this.rawConfig);
    }

    public final StoredConfig getCachedConfig() {
        return cachedConfig;
    }

    public final ProfigRequest buildRequest() {
        // Defaults to 12 hours when no configuration is cached.
        long cacheMaxAge = cachedConfig != null ? cachedConfig.getCacheDuration() : 43200000L;
        boolean isCacheAllowed = isCacheAllowed();
        boolean isCountExceeded = isCountExceeded();
        boolean isCacheFresh = isCacheFresh();
        boolean cacheExpired = !isCacheFresh;
        boolean configVersionChanged = !isSameVersion();
        // Covers a disabled cache whose stored version differs from the running SDK version; this
        // case still leads to a send below.
        boolean onlyVersionMismatch = !isCacheAllowed && configVersionChanged;
        // This reduces to: cache allowed, request count under its maximum, and cache expired.
        boolean shouldSend = isCacheAllowed && !isCountExceeded && (cacheExpired && (forceSend || isProfileChanged() || configVersionChanged || cacheExpired));
        // An empty or "{}" stored configuration always yields a full request with both the profile
        // JSON and its encoded string.
        if (isStoredConfigEmpty()) {
            return new ProfigRequest(true, cacheMaxAge, this.profileJson, isCacheAllowed, this.profileString);
        }
        if (shouldSend || onlyVersionMismatch || isFingerprintChanged()) {
            // The profile JSON is sent only when forced or changed, and the encoded string only
            // when changed, so a fingerprint change alone sends an empty object and null.
            return new ProfigRequest(true, cacheMaxAge, getProfileJson(), isCacheAllowed, isProfileChanged() ? this.profileString : null);
        }
        return new ProfigRequest(cacheMaxAge, new JSONObject(), isCacheAllowed);
    }

    private final boolean isCacheAllowed() {
        return cachedConfig != null ? cachedConfig.isEnabled() : true;
    }

    private final boolean isCountExceeded() {
        // Without configuration the cap is 10, so a stored count of 10 already counts as exceeded.
        return cachedConfig != null ? configSource.getRequestCount() >= cachedConfig.getMaxRequests() : configSource.getRequestCount() >= 10;
    }

    private final boolean isCacheFresh() {
        // With no configuration the duration is 0, so the cache is fresh only if the last update
        // time lies in the future. With a one-hour duration and an update 1000 ms ago, it is
        // fresh.
        return (cachedConfig != null ? cachedConfig.getCacheDuration() : 0) + configSource.getLastUpdateTime() > System.currentTimeMillis();
    }

    private final boolean isSameVersion() {
        return Intrinsics.areEqual(configSource.getStoredVersion(), SdkVersion.getVersion());
    }

    private final boolean isProfileChanged() {
        return !Intrinsics.areEqual(configSource.getStoredProfile(), this.profileString);
    }

    private final boolean isFingerprintChanged() {
        return !Intrinsics.areEqual(configSource.getStoredFingerprint(), this.deviceData.getFingerprint());
    }

    private final JSONObject getProfileJson() {
        return (this.forceSend || isProfileChanged()) ? this.profileJson : new JSONObject();
    }

    private final boolean isStoredConfigEmpty() {
        return this.rawConfig.length() == 0 || Intrinsics.areEqual(this.rawConfig, "{}");
    }

    static void initStatics() {
        companion = new Companion((byte) 0);
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(byte marker) {
            this();
        }
    }
}
