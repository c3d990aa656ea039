package com.smaato.sdk.core.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.Objects;

/**
 * Tells whether the device has a network connection.
 */
public final class NetworkStateMonitor {
    @NonNull
    private final ConnectivityManager connectivityManager;

    public NetworkStateMonitor(@NonNull ConnectivityManager connectivityManager) {
        this.connectivityManager = Objects.requireNonNull(connectivityManager);
    }

    @SuppressWarnings("deprecation") // the call that API 21, the lowest supported, offers
    public boolean isOnline() {
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network gives null, which means offline. A network that is still connecting
        // also counts as offline.
        return networkInfo != null && networkInfo.isConnected();
    }
}
