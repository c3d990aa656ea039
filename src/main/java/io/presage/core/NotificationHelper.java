package io.presage.core;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * The notification shown while uploads run: its id, its channel and its icon.
 */
public final class NotificationHelper {
    /**
     * Public and not final, so any code may change it; a notification posted under the old id is
     * not replaced by one under the new id.
     */
    public static int notificationId = 0x5e0de;

    private NotificationHelper() {
    }

    public static void loadIcon(Context context, String url, DelegatingExecutorService executor, ImageLoader.LoadCallback callback) {
        new ImageLoader(callback).execute(executor, false, url);
    }

    /**
     * Registers the channel from API 26, where channels exist; below that it returns null.
     */
    public static NotificationChannel createChannel(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            return null;
        }
        // IMPORTANCE_MIN keeps the channel's notifications silent and out of the status bar.
        NotificationChannel channel = new NotificationChannel("uploads", "Uploads", NotificationManager.IMPORTANCE_MIN);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        return channel;
    }
}
