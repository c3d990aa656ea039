/*
 * Reports whether the rewarded module can serve a format. Only VIDEO passes, and only when the
 * app's package declares every activity named in RewardedFrameworkConstants. The package is
 * queried on each call, and a missing activity is logged as an error before false is returned.
 */
package com.smaato.sdk.rewarded.framework;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.framework.ModuleInterface;
import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;

import java.util.HashSet;
import java.util.Set;

/**
 * The rewarded module's entry: a rewarded ad is a video, which it can show only when the app's
 * manifest declares the module's activities.
 */
public final class RewardedAdModuleInterface implements ModuleInterface {
    /**
     * The module's name in the container; RewardedInterstitial uses it to pick the rewarded
     * repository.
     */
    public static final String NAME = "RewardedAdModuleInterface";
    /**
     * The container name under which the load executor is registered.
     */
    public static final String LOAD_EXECUTIONER = "RewardedAdModuleInterface.RewardedAdLoadExecutioner";

    @NonNull
    private final Application application;

    public RewardedAdModuleInterface(@NonNull Application application) {
        this.application = Objects.requireNonNull(application);
    }

    @Override
    public boolean isFormatSupported(@NonNull AdFormat format, @NonNull Logger logger) {
        // Any other format is turned down without the manifest being read.
        if (format != AdFormat.VIDEO) {
            return false;
        }
        Set<String> declared = new HashSet<>();
        try {
            // activities is null when the package declares none, so it becomes an empty array; a
            // package that cannot be found likewise leaves the set empty.
            ActivityInfo[] activities = application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            for (ActivityInfo activity : activities == null ? new ActivityInfo[0] : activities) {
                declared.add(activity.name);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // no activities declared
        }
        // containsAll is true for an empty required list; if even one required name is absent, the
        // format is refused.
        if (!declared.containsAll(RewardedFrameworkConstants.activityNames)) {
            logger.error(LogDomain.CORE, "Rewarded ads need the activities %s in the manifest", RewardedFrameworkConstants.activityNames);
            return false;
        }
        return true;
    }
}
