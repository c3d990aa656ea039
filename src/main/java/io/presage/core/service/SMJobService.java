/*
 * Wraps a JobService (API 26 and up) so that each lifecycle callback first writes a trace log,
 * then asks DexBridge.isSDKEnabled whether "io.presage" is enabled. When it is enabled, the
 * callback brackets a public helper, which only forwards to CoreJobService, between startMeasure
 * and stopMeasure on the shared StartTimeStats instance, keyed by the method signature string.
 * When it is disabled, onCreate runs the parent and then calls stopSelf, onDestroy runs the
 * parent, onStartJob and onStopJob return false without reaching the parent, and onTrimMemory does
 * nothing. Construction is timed the same way through a chained private constructor.
 */
package io.presage.core.service;

import android.app.job.JobParameters;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import io.presage.core.CoreJobService;

@RequiresApi(api = Build.VERSION_CODES.O)
public class SMJobService extends CoreJobService {

    /**
     * The system creates the service through this no-argument constructor. It chains to the
     * private constructor so that the log runs before super(), then stops the construction measure
     * once that constructor returns.
     */
    public SMJobService() {
        this(logConstructionAndGetStats());
        StartTimeStats.getInstance().stopMeasure("Lio/presage/core/service/SMJobService;-><init>()V");
    }

    /**
     * The StartTimeStats argument is not read here. Evaluating it in this(...) is what lets the
     * static helper log before the superclass is built.
     */
    private SMJobService(StartTimeStats startTimeStats) {
        super();
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/service/SMJobService;-><init>()V");
        // Starts the construction measure only if "io.presage" is enabled. The matching
        // stopMeasure is in the public constructor.
        DexBridge.startMeasureIfSDKEnabled("io.presage|Lio/presage/core/service/SMJobService;-><init>()V");
    }

    // Nothing may run before this(...), so the construction log happens while fetching the stats.
    private static StartTimeStats logConstructionAndGetStats() {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/service/SMJobService;-><init>()V");
        return StartTimeStats.getInstance();
    }

    @Override
    public void onCreate() {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/service/SMJobService;->onCreate()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats.getInstance().startMeasure("io.presage", "Lio/presage/core/service/SMJobService;->onCreate()V");
            safedk_SMJobService_onCreate_4bb951f36f44031d9e46bb74413fd23c();
            StartTimeStats.getInstance().stopMeasure("Lio/presage/core/service/SMJobService;->onCreate()V");
        } else {
            // Even when disabled, the parent is still initialised before stopSelf asks the system
            // to stop this service.
            super.onCreate();
            stopSelf();
        }
    }

    /**
     * Public helper whose only job is the parent's onCreate, so the timed branch runs exactly what
     * the disabled branch runs.
     */
    public void safedk_SMJobService_onCreate_4bb951f36f44031d9e46bb74413fd23c() {
        super.onCreate();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/service/SMJobService;->onStartJob(Landroid/app/job/JobParameters;)Z");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats.getInstance().startMeasure("io.presage", "Lio/presage/core/service/SMJobService;->onStartJob(Landroid/app/job/JobParameters;)Z");
            // The result is held so that stopMeasure runs before it is returned.
            boolean result = safedk_SMJobService_onStartJob_e4f795f8ead183f2be03ea141b028756(params);
            StartTimeStats.getInstance().stopMeasure("Lio/presage/core/service/SMJobService;->onStartJob(Landroid/app/job/JobParameters;)Z");
            return result;
        }

        // When disabled, the job is reported as finished with no work pending, and
        // CoreJobService.onStartJob is never entered.
        return false;
    }

    public boolean safedk_SMJobService_onStartJob_e4f795f8ead183f2be03ea141b028756(JobParameters params) {
        return super.onStartJob(params);
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/service/SMJobService;->onStopJob(Landroid/app/job/JobParameters;)Z");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats.getInstance().startMeasure("io.presage", "Lio/presage/core/service/SMJobService;->onStopJob(Landroid/app/job/JobParameters;)Z");
            boolean result = safedk_SMJobService_onStopJob_892bec9cb46f67d5a382bdfa02636988(params);
            StartTimeStats.getInstance().stopMeasure("Lio/presage/core/service/SMJobService;->onStopJob(Landroid/app/job/JobParameters;)Z");
            return result;
        }

        // False tells JobScheduler not to reschedule the stopped job. This is also what the
        // disabled path returns.
        return false;
    }

    public boolean safedk_SMJobService_onStopJob_892bec9cb46f67d5a382bdfa02636988(JobParameters params) {
        return super.onStopJob(params);
    }

    @Override
    public void onTrimMemory(int level) {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/service/SMJobService;->onTrimMemory(I)V");
        // There is no else branch, so when disabled this callback only logs.
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats.getInstance().startMeasure("io.presage", "Lio/presage/core/service/SMJobService;->onTrimMemory(I)V");
            safedk_SMJobService_onTrimMemory_f0a4e34193d85447d723f4c2de6d4b01(level);
            StartTimeStats.getInstance().stopMeasure("Lio/presage/core/service/SMJobService;->onTrimMemory(I)V");
        }
    }

    /**
     * Does nothing, so super.onTrimMemory is never called from this class in either branch.
     */
    public void safedk_SMJobService_onTrimMemory_f0a4e34193d85447d723f4c2de6d4b01(int level) {
    }

    @Override
    public void onDestroy() {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/service/SMJobService;->onDestroy()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats.getInstance().startMeasure("io.presage", "Lio/presage/core/service/SMJobService;->onDestroy()V");
            safedk_SMJobService_onDestroy_3054fb95ce825134c8eb4753838481ec();
            StartTimeStats.getInstance().stopMeasure("Lio/presage/core/service/SMJobService;->onDestroy()V");
        } else {
            // The parent's onDestroy runs in both branches, just as onCreate runs the parent in
            // both.
            super.onDestroy();
        }
    }

    public void safedk_SMJobService_onDestroy_3054fb95ce825134c8eb4753838481ec() {
        super.onDestroy();
    }

}
