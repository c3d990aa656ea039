package com.smaato.sdk.core.ad;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

/**
 * What an ad request tells about the user.
 */
public final class UserInfo {
    /**
     * The language of the device, as an ISO 639 code.
     */
    @NonNull
    public final String language;

    /**
     * Package-private; UserInfoSupplier builds it here. A null language throws.
     */
    UserInfo(@NonNull String language) {
        this.language = Objects.requireNonNull(language);
    }
}
