package com.google.firebase;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base type of the exceptions that Firebase raises.
 */
public class FirebaseException extends Exception {

    /**
     * Protected, so only subclasses such as the Remote Config fetch exception create it.
     */
    protected FirebaseException(@NonNull String message) {
        super(message);
    }

    protected FirebaseException(@NonNull String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
