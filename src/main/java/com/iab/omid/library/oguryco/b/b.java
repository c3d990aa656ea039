package com.iab.omid.library.oguryco.b;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * A screen state monitor reporting screen state to the ad session state publisher.
 */
public class b
{
    /**
     * Singleton instance
     */
    @SuppressLint("StaticFieldLeak")
    private static b instance;

    // The instance is only created when the SDK is enabled in SafeDK
    static {
        Logger.d("OpenMeasurement|SafeDK: Execution> Lcom/iab/omid/library/oguryco/b/b;-><clinit>()V");
        if (DexBridge.isSDKEnabled("com.iab.omid.library")) {
            StartTimeStats stats = StartTimeStats.getInstance();
            stats.startMeasure("com.iab.omid.library", "Lcom/iab/omid/library/oguryco/b/b;-><clinit>()V");
            instance = new b();
            stats.stopMeasure("Lcom/iab/omid/library/oguryco/b/b;-><clinit>()V");
        }
    }

    /**
     * Screen state property
     */
    private boolean e;

    /**
     * Application context
     */
    private Context context;

    /**
     * Listening state
     */
    private boolean d;

    /**
     * Screen events receiver
     */
    private BroadcastReceiver c;

    /**
     * Listener being notified about screen state changes
     */
    private a f;

    /**
     * Get current instance
     *
     * @return instance, or null when the SDK is disabled
     */
    public static b a()
    {
        return instance;
    }

    /**
     * Set application context
     *
     * @param context application context
     */
    public void a(@NonNull Context context)
    {
        // Keeps the application context so the receiver is not tied to a shorter-lived component.
        this.context = context.getApplicationContext();
    }

    /**
     * Set listener being notified about screen state changes
     *
     * @param l listener
     */
    public void a(a l)
    {
        this.f = l;
    }

    /**
     * Check if screen is on
     *
     * @return true is screen is on
     */
    public boolean d()
    {
        return !this.e;
    }

    /**
     * Listener being notified about screen state changes
     */
    public interface a
    {
        /**
         * Callback
         *
         * @param screenInteractive true if the screen is on
         */
        void a(boolean screenInteractive);
    }

    private b()
    {
    }

    /**
     * Start listening to the screen events.
     * Notify session states to show actual state
     */
    public void b()
    {
        // The receiver is registered before listening is marked, then current state is pushed so
        // sessions start from the known value rather than waiting for the next broadcast.
        e();
        d = true;
        // Calls the session registry singleton, which is null when the SDK is disabled.
        g();
    }

    /**
     * Stop listening to the screen events.
     */
    public void c()
    {
        // Unregistering first stops further broadcasts; resetting the flag to screen-on and
        // dropping the listener leaves a clean state for the next start.
        f();
        d = false;
        // After stopping, the screen is treated as on until a new event says otherwise.
        e = false;
        f = null;
    }

    /**
     * Set screen off state.
     * Notify session states about the updated state
     *
     * @param screenOff screen off state
     */
    private void a(boolean screenOff)
    {
        // Repeated events with the same value are ignored, so sessions and the listener are
        // notified only on real changes.
        if (this.e != screenOff) {
            this.e = screenOff;

            // State changes received while not listening update the flag but notify nobody.
            if (d) {
                g();
                if (f != null) {
                    // The listener receives the screen-on value, the inverse of the stored
                    // screen-off flag.
                    f.a(d());
                }
            }
        }
    }

    /**
     * Screen events handler
     */
    private void e()
    {
        this.c = new BroadcastReceiver()
        {
            {
                Logger.d("OpenMeasurement|SafeDK: Execution> Lcom/iab/omid/library/oguryco/b/b$1;-><init>(Lcom/iab/omid/library/oguryco/b/b;)V");
                StartTimeStats stats = StartTimeStats.getInstance();
                Logger.d("OpenMeasurement|SafeDK: Execution> Lcom/iab/omid/library/oguryco/b/b$1;-><init>(Lcom/iab/omid/library/oguryco/b/b;)V");
                DexBridge.startMeasureIfSDKEnabled("com.iab.omid.library|Lcom/iab/omid/library/oguryco/b/b$1;-><init>(Lcom/iab/omid/library/oguryco/b/b;)V");
                stats.stopMeasure("Lcom/iab/omid/library/oguryco/b/b$1;-><init>(Lcom/iab/omid/library/oguryco/b/b;)V");
            }

            /**
             * Read the intent action, logging the call
             */
            private String readAction(Intent intent)
            {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getAction()Ljava/lang/String;");
                if (intent == null) {
                    return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
                }
                return intent.getAction();
            }

            @Override
            public void onReceive(Context context, Intent intent)
            {
                Logger.d("OpenMeasurement|SafeDK: Execution> Lcom/iab/omid/library/oguryco/b/b$1;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
                // When the SDK is disabled the broadcast is dropped without changing state.
                if (!DexBridge.isSDKEnabled("com.iab.omid.library")) {
                    return;
                }
                StartTimeStats stats = StartTimeStats.getInstance();
                stats.startMeasure("com.iab.omid.library",
                        "Lcom/iab/omid/library/oguryco/b/b$1;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
                if (intent != null) {
                    // device's screen is OFF or screen was locked by user (pressing lock button)
                    if (Intent.ACTION_SCREEN_OFF.equals(readAction(intent))) {
                        a(true);
                    }
                    // at this state the user can start using the device
                    else if (Intent.ACTION_USER_PRESENT.equals(readAction(intent))) {
                        a(false);
                    }
                    // Device's screen is ON and already unlocked (Passcode, FingerPrint, TouchID, Pattern, SIM, etc.)
                    else if (Intent.ACTION_SCREEN_ON.equals(readAction(intent))) {
                        // Screen-on while locked is ignored; on counts only once input is
                        // unrestricted, otherwise the user-present event completes the change.
                        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
                        if (km != null && !km.inKeyguardRestrictedInputMode()) {
                            a(false);
                        }
                    }
                }
                stats.stopMeasure("Lcom/iab/omid/library/oguryco/b/b$1;->onReceive(Landroid/content/Context;Landroid/content/Intent;)V");
            }
        };

        final IntentFilter filter = new IntentFilter();
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/IntentFilter;->addAction(Ljava/lang/String;)V");
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/IntentFilter;->addAction(Ljava/lang/String;)V");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/IntentFilter;->addAction(Ljava/lang/String;)V");
        filter.addAction(Intent.ACTION_USER_PRESENT);

        // Requires a prior context to be set; with none, this throws. Calling start twice
        // registers a second receiver and loses the first reference.
        context.registerReceiver(this.c, filter);
    }

    /**
     * Unregister screen event receiver if any
     */
    private void f()
    {
        // Safe to call repeatedly or before start; the reference is cleared so a second call does
        // nothing.
        if (context != null && c != null) {
            context.unregisterReceiver(c);
            c = null;
        }
    }

    /**
     * Notify states about current screen state.
     * It's called on start and on screen state change
     */
    private void g()
    {
        final boolean screenOn = !e;
        // Iterates registered sessions, not only active ones, so every started session learns the
        // screen state.
        for (com.iab.omid.library.oguryco.adsession.a session : com.iab.omid.library.oguryco.b.a.a().b()) {
            session.getAdSessionStatePublisher().a(screenOn);
        }
    }
}
