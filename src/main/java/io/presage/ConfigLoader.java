/*
 * Reads the stored configuration text and parses it, giving null when nothing is stored.
 */
package io.presage;

import android.content.Context;

/**
 * Loads the stored SDK configuration.
 */
public final class ConfigLoader {
    static StoredConfig loadConfig(Context context) {
        return ConfigParser.parseConfig(new ProfigStore(context).getStoredConfig());
    }
}
