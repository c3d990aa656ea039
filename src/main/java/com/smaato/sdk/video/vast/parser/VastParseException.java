/*
 * Checked exception that carries only an optional message, with no cause.
 */
package com.smaato.sdk.video.vast.parser;

import androidx.annotation.Nullable;

final class VastParseException extends Exception {
    VastParseException(@Nullable String message) {
        super(message);
    }
}
