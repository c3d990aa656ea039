package io.presage.core;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * Whether the device is on a network that uploads are limited to: connected and not metered.
 */
public final class UploadNetwork {
    private UploadNetwork() {
    }

    public static boolean isLimited(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Short-circuits: with no connected network the metered state is never asked.
        return NetworkState.isAvailable(context) && !manager.isActiveNetworkMetered();
    }
}
