package io.presage;

import android.util.Log;

/**
 * Records the ad events of the current session in the log.
 */
final class AdTracker {
    public static AdTracker instance = new AdTracker();
    /**
     * Shared by every tracker, and logged as "null" until setSession is called.
     */
    private static Session session;

    private AdTracker() {}

    static void setSession(Session current) {
        session = current;
    }

    void track(Ad ad, String event) {
        Log.i("Presage", "session " + session + ": ad " + ad + " " + event);
    }
}
