package io.presage.core;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Facts about the device: its screen density, its network and its id.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static float getScreenDensity() {
        // The system resources give the default display's density without an app context. For
        // example, a 320 dpi screen gives 2.0.
        return Resources.getSystem().getDisplayMetrics().density;
    }

    /**
     * The name of the first network interface that is up and not the loopback, such as "wlan0", or
     * "" when there is none.
     */
    public static String getNetworkType() {
        try {
            // "First" follows the order in which the system lists its interfaces.
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (face.isUp() && !face.isLoopback()) {
                    return face.getName();
                }
            }
        } catch (SocketException e) {
            // no interface can be read: no network
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        // Returns null when the platform has no value for this setting.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
