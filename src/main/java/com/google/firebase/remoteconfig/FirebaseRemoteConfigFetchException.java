package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

/**
 * Exception for a failed Remote Config fetch.
 */
public class FirebaseRemoteConfigFetchException extends FirebaseRemoteConfigException {

    /**
     * Takes only a message; no cause is carried.
     */
    public FirebaseRemoteConfigFetchException(@NonNull String message) {
        super(message);
    }
}
