package io.presage;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import org.json.JSONObject;

public final class CureNantais {
    public static CamembertauCalvados emptyMarker = null;
    private final EpoissesdeBourgogne userStore;
    private final FourmedAmbert configSource;
    private final boolean forceSend;
    private final String rawConfig;
    private final FourmedeHauteLoire cachedConfig;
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

    /**
     * The profile is generated and encoded in the constructor, so a later change to the user store
     * is not seen by this object.
     */
    public CureNantais(Coulommiers coulommiers, EpoissesdeBourgogne hommedeBourgogne, FourmedAmbert fourmetAmbert, boolean force) {
        this.userStore = hommedeBourgogne;
        this.configSource = fourmetAmbert;
        this.forceSend = force;
        this.profileJson = coulommiers.generateProfile(this.userStore);
        this.profileString = CoeurdeNeufchatel.encode(this.profileJson.toString());
        this.rawConfig = this.configSource.getStoredConfig();
        this.cachedConfig = FourmedeRochefort.parseConfig(this.rawConfig);
    }

    public final FourmedeHauteLoire getCachedConfig() {
        return cachedConfig;
    }

    public final CremeuxduJura buildRequest() {
        // Defaults to 12 hours when no configuration is cached.
        long cacheMaxAge = cachedConfig != null ? cachedConfig.getCacheDuration() : 43200000L;
        boolean isCacheAllowed = isCacheAllowed();
        boolean isCountExceeded = isCountExceeded();
        boolean isCacheFresh = isCacheFresh();
        // With no cached configuration the duration is 0, so the cache counts as fresh only when
        // the last update time lies in the future.
        boolean cacheExpired = !isCacheFresh;
        boolean configVersionChanged = !isSameVersion();
        // True only when the configuration disallows caching and the stored version differs.
        boolean onlyVersionMismatch = (isCacheAllowed || !configVersionChanged) ? false : true;
        // Since cacheExpired is already required, this holds exactly when caching is allowed, the
        // request count is under the limit and the cache has expired.
        boolean shouldSend = isCacheAllowed && !isCountExceeded && (cacheExpired && (forceSend || isProfileChanged() || configVersionChanged || cacheExpired));
        // An empty or "{}" stored configuration always yields a full send with the encoded
        // profile, ahead of every other check.
        if (isEmptyProfile()) {
            return new CremeuxduJura(true, cacheMaxAge, this.profileJson, isCacheAllowed, this.profileString);
        }
        if (shouldSend || onlyVersionMismatch || isFingerprintChanged()) {
            // The encoded profile is attached only when it differs from the stored one; otherwise
            // null is sent.
            return new CremeuxduJura(true, cacheMaxAge, getProfileJson(), isCacheAllowed, isProfileChanged() ? this.profileString : null);
        }
        // Nothing to send: an empty JSON object with the same max age.
        return new CremeuxduJura(cacheMaxAge, new JSONObject(), isCacheAllowed);
    }

    private final boolean isCacheAllowed() {
        return cachedConfig != null ? cachedConfig.isEnabled() : true;
    }

    private final boolean isCountExceeded() {
        // Without a cached configuration the limit is 10, so a count of 10 or more counts as
        // exceeded.
        return cachedConfig != null ? configSource.getRequestCount() >= cachedConfig.getMaxRequests() : configSource.getRequestCount() >= 10;
    }

    private final boolean isCacheFresh() {
        // Fresh while lastUpdate plus duration exceeds now; for example, a duration of 3600000 and
        // a last update of 1000 stay fresh until 3601000.
        return (cachedConfig != null ? cachedConfig.getCacheDuration() : 0) + configSource.getLastUpdateTime() > System.currentTimeMillis();
    }

    private final boolean isSameVersion() {
        return Intrinsics.areEqual((Object) configSource.getStoredVersion(), (Object) Murol.getVersion());
    }

    private final boolean isProfileChanged() {
        return !Intrinsics.areEqual((Object) configSource.getStoredProfile(), (Object) this.profileString);
    }

    private final boolean isFingerprintChanged() {
        return !Intrinsics.areEqual((Object) configSource.getStoredFingerprint(), (Object) this.userStore.getFingerprint());
    }

    private final JSONObject getProfileJson() {
        // An empty object is sent when the profile is unchanged and sending is not forced.
        return (this.forceSend || isProfileChanged()) ? this.profileJson : new JSONObject();
    }

    private final boolean isEmptyProfile() {
        return this.rawConfig.length() == 0 ? true : Intrinsics.areEqual((Object) this.rawConfig, (Object) "{}");
    }

    static void initStatics() {
        emptyMarker = new CamembertauCalvados((byte) 0);
    }

    public static final class CamembertauCalvados {

        private CamembertauCalvados() {
        }

        public CamembertauCalvados(byte marker) {
            this();
        }
    }
}
