package io.presage;

import android.content.Context;

/**
 * Loads the stored SDK configuration.
 */
public final class FourmedeMontbrison {
    static FourmedeHauteLoire loadConfig(Context context) {
        return FourmedeRochefort.parseConfig(new FourmedAmbert(context).getStoredConfig());
    }
}
