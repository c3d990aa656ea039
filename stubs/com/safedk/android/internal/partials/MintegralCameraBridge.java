/*
 * Stand-in for SafeDK's bridge of the Mintegral SDK (outside code: SafeDK's build step rewrites the
 * SDK's activity starts to go through it). It makes the call it wraps.
 */
package com.safedk.android.internal.partials;

import android.content.Context;
import android.content.Intent;

public final class MintegralCameraBridge {
    private MintegralCameraBridge() {
    }

    public static void activityStartActivity(Context context, Intent intent) {
        context.startActivity(intent);
    }
}
