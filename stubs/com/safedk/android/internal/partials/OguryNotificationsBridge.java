/*
 * Stand-in for SafeDK's notification bridge of the Ogury SDK (outside code: SafeDK's build step
 * rewrites the SDK's notification calls to go through it). Each method makes the call it wraps.
 */
package com.safedk.android.internal.partials;

import android.app.Notification;
import android.app.NotificationManager;

public final class OguryNotificationsBridge {
    private OguryNotificationsBridge() {
    }

    public static void notificationManagerNotify(NotificationManager manager, int id, Notification notification) {
        manager.notify(id, notification);
    }

    public static void notificationManagerCancel(NotificationManager manager, int id) {
        manager.cancel(id);
    }
}
