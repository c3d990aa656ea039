/*
 * Builds one string from any number of parts in a single pass.
 */
package com.smaato.sdk.core.util;

import androidx.annotation.NonNull;

import java.util.Arrays;

public final class Joiner {
    private Joiner() {
    }

    /**
     * Joins the string forms of the parts, in order, with the separator between them.
     */
    @NonNull
    public static String join(@NonNull CharSequence separator, @NonNull Iterable<?> parts) {
        StringBuilder joined = new StringBuilder();
        // Empty before the first part, then the separator. So join(", ", "a", "b") gives "a, b",
        // and no parts give "".
        CharSequence before = "";
        for (Object part : parts) {
            joined.append(before).append(part);
            before = separator;
        }
        return joined.toString();
    }

    @NonNull
    public static String join(@NonNull CharSequence separator, @NonNull Object... parts) {
        // The varargs form wraps the array as a list and joins it the same way.
        return join(separator, Arrays.asList(parts));
    }
}
