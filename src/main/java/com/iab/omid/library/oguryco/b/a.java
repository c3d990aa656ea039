package com.iab.omid.library.oguryco.b;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Singleton that maintains list of started and in-progress sessions.
 */
public class a
{
    private static a a;

    // The instance is only created when the SDK is enabled in SafeDK
    static {
        // Runs at class load; when the SDK is disabled the singleton stays null and every caller
        // of the getter must handle null.
        Logger.d("OpenMeasurement|SafeDK: Execution> Lcom/iab/omid/library/oguryco/b/a;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.iab.omid.library")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.iab.omid.library", "Lcom/iab/omid/library/oguryco/b/a;-><clinit>()V");
            a = new a();
            stats.stopMeasure("Lcom/iab/omid/library/oguryco/b/a;-><clinit>()V");
        }
    }

    private final ArrayList<com.iab.omid.library.oguryco.adsession.a> b = new ArrayList<>();
    private final ArrayList<com.iab.omid.library.oguryco.adsession.a> c = new ArrayList<>();

    /**
     * Private constructor of the singleton
     */
    private a()
    {
    }

    /**
     * Get singleton instance
     *
     * @return current instance, or null when the SDK is disabled
     */
    public static a a()
    {
        return a;
    }

    /**
     * Add started session
     *
     * @param session new session
     */
    public void a(com.iab.omid.library.oguryco.adsession.a session)
    {
        this.b.add(session);
    }

    /**
     * Get immutable collection of registered sessions
     *
     * @return Collection of sessions
     */
    public Collection<com.iab.omid.library.oguryco.adsession.a> b()
    {
        // A read-only view over the live list, not a copy, so iterating it while sessions are
        // added or removed can fail.
        return Collections.unmodifiableCollection(this.b);
    }

    /**
     * Activate session
     *
     * @param session active session
     */
    public void b(com.iab.omid.library.oguryco.adsession.a session)
    {
        // Captured before adding, so the screen monitor is started only on the transition from
        // zero to one active session; adding again while others are active never restarts it.
        boolean noneActiveBefore = !d();
        this.c.add(session);
        if (noneActiveBefore) {
            com.iab.omid.library.oguryco.b.b.a().b();
        }
    }

    /**
     * Get immutable collection of active sessions
     *
     * @return Collection of active sessions
     */
    public Collection<com.iab.omid.library.oguryco.adsession.a> c()
    {
        return Collections.unmodifiableCollection(c);
    }

    /**
     * Remove session from the registered and the active sessions
     *
     * @param session session to remove
     */
    public void c(com.iab.omid.library.oguryco.adsession.a session)
    {
        // Captured before removal, so the monitor is stopped only when this call takes the active
        // count from nonzero to zero. Removing a session that was never active leaves the monitor
        // untouched.
        boolean someActiveBefore = d();
        // Removes one occurrence; a session added twice to the started list stays registered once
        // after a single call.
        this.b.remove(session);
        this.c.remove(session);

        if (someActiveBefore && !d()) {
            com.iab.omid.library.oguryco.b.b.a().c();
        }
    }

    /**
     * Are there any active sessions
     *
     * @return true if there are active sessions
     */
    public boolean d()
    {
        // True when at least one activation is still recorded; duplicates count separately.
        return this.c.size() > 0;
    }

}
