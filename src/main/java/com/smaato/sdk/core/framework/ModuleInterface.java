package com.smaato.sdk.core.framework;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.log.Logger;

/**
 * An ad module's entry (banner, interstitial, rewarded): tells which ad formats it can present.
 */
public interface ModuleInterface {
    /**
     * True when this module can present ads of the format.
     */
    boolean isFormatSupported(@NonNull AdFormat format, @NonNull Logger logger);
}
