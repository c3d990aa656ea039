/*
 * Text checks that treat null as empty instead of throwing.
 */
package com.smaato.sdk.core.util;

import androidx.annotation.Nullable;

public final class TextUtils {
    private TextUtils() {
    }

    /**
     * True for null and for "".
     */
    public static boolean isEmpty(@Nullable CharSequence text) {
        return text == null || text.length() == 0;
    }
}
