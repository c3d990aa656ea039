/*
 * Holds the settings that error reports carry: configId, version and installId are fixed when the
 * object is built, reportSettings is public and assigned by callers afterwards, and clientId is
 * static, so every instance shares one value. ReportSettings bundles an endpoint with two flags.
 * No value is checked, so nulls pass through unchanged.
 */
package io.presage.core;

/**
 * The SDK's settings that error reports carry, and where and whether they are uploaded.
 */
public final class SdkConfig {

    public static final class ReportSettings {
        public final String endpoint;
        public final boolean enabled;
        public final boolean uploadEnabled;

        public ReportSettings(String endpoint, boolean enabled, boolean uploadEnabled) {
            this.endpoint = endpoint;
            this.enabled = enabled;
            this.uploadEnabled = uploadEnabled;
        }
    }

    /**
     * Package-private, so only code in io.presage.core can set it; it stays null until that code
     * assigns it.
     */
    static String clientId;
    public ReportSettings reportSettings;
    private final String configId;
    private final String version;
    private final int installId;

    public SdkConfig(String configId, String version, int installId) {
        this.configId = configId;
        this.version = version;
        this.installId = installId;
    }

    public static String getClientId() {
        return clientId;
    }

    public String getConfigId() {
        return configId;
    }

    public String getVersion() {
        return version;
    }

    public int getInstallId() {
        return installId;
    }
}
