package com.smaato.sdk.core.ad;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Gives the user info as it stands when a request is sent.
 */
public final class UserInfoSupplier {
    @NonNull
    public UserInfo get() {
        // The default locale is read on every call, so a locale change shows in the next request.
        return new UserInfo(Locale.getDefault().getLanguage());
    }
}
