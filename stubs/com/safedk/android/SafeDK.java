/*
 * Stand-in for SafeDK's entry object (outside code: SafeDK's build step injects the real runtime
 * into the host app). Hands out the running application's context.
 */
package com.safedk.android;

import android.app.ActivityThread;
import android.content.Context;

public final class SafeDK {
    private static final SafeDK INSTANCE = new SafeDK();

    private SafeDK() {
    }

    public static SafeDK getInstance() {
        return INSTANCE;
    }

    public Context getApplicationContext() {
        return ActivityThread.currentApplication();
    }
}
