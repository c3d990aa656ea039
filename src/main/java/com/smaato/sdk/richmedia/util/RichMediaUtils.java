/*
 * Static helpers for rich media ads: whether an activity is recreated on configuration changes,
 * whether it is restricted, and reading a text file from the app's assets.
 */
package com.smaato.sdk.richmedia.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.util.Objects;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RichMediaUtils {

    // True unless the activity handles both orientation and screen size changes itself.
    public static boolean isRecreatedOnConfigChange(@NonNull Activity activity) {
        final ActivityInfo activityInfo;
        try {
            activityInfo = activity.getPackageManager()
                .getActivityInfo(new ComponentName(activity, activity.getClass()), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An activity the package manager cannot find is assumed to be recreated.
            return true;
        }

        // For example, configChanges that declare orientation but not screenSize give true,
        // because the second mask test is zero.
        return ((activityInfo.configChanges & ActivityInfo.CONFIG_ORIENTATION) == 0) ||
                ((activityInfo.configChanges & ActivityInfo.CONFIG_SCREEN_SIZE) == 0);
    }

    public static boolean isRestrictedActivity(@NonNull Activity activity) {
        // ActivityHelper is consulted only when ActivityConfigChecker returns false.
        return ActivityConfigChecker.isRestricted(activity) || ActivityHelper.isRestricted(activity);
    }


    @NonNull
    static String readAssetFile(Context context, Logger logger, String fileName) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(logger);
        Objects.requireNonNull(fileName);
        final StringBuilder buf = new StringBuilder();
        // Try-with-resources closes the reader and the asset stream, and the bytes are decoded as
        // UTF-8.
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), "UTF-8"))) {
            String str;
            while ((str = in.readLine()) != null) {
                // readLine strips line terminators, so every line, including the last, gets "\n",
                // and CRLF endings become LF.
                buf.append(str).append("\n");
            }
        } catch (IOException e) {
            // On an open or read failure the error is logged and the text read so far is returned,
            // possibly empty but never null.
            logger.error(LogDomain.RICH_MEDIA, String.format("Could not read '%s' file from assets", fileName), e);
        }
        return buf.toString();
    }
}
