/*
 * Tests RichMediaUtils helpers against Robolectric activities: whether an activity is recreated on
 * configuration changes, whether it counts as restricted, and reading a text asset. A
 * configuration change counts as handled by the activity only when its manifest entry declares
 * both orientation and screen size. Asset reading returns the whole file, or an empty string and
 * one logged error when the asset is missing.
 */
package com.smaato.sdk.richmedia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.log.LogDomain;
import com.smaato.sdk.core.log.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RichMediaUtilsTest {
    @Test
    public void activityChecks() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        // With no declared configChanges the activity counts as recreated.
        assertTrue(RichMediaUtils.isRecreatedOnConfigChange(activity));
        ActivityInfo info = new ActivityInfo();
        info.packageName = activity.getPackageName();
        info.name = Activity.class.getName();
        info.configChanges = ActivityInfo.CONFIG_ORIENTATION;
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(info);
        // Orientation alone is not enough; the assertions need screen size declared as well.
        assertTrue(RichMediaUtils.isRecreatedOnConfigChange(activity));
        info.configChanges |= ActivityInfo.CONFIG_SCREEN_SIZE;
        shadowOf(activity.getPackageManager()).addOrUpdateActivity(info);
        assertFalse(RichMediaUtils.isRecreatedOnConfigChange(activity));
        assertFalse(RichMediaUtils.isRestrictedActivity(activity));
        activity.finish();
        // A finishing activity counts as restricted.
        assertTrue(RichMediaUtils.isRestrictedActivity(activity));
    }

    @Test
    public void readsAnAssetLineByLineAndLogsAMissingOne() {
        List<String> errors = new ArrayList<>();
        // Records the domain and the raw format string, not the formatted arguments, so the
        // expected text keeps the format unexpanded.
        Logger logger = new Logger() {
            @Override
            public void debug(@NonNull LogDomain domain, @NonNull String format, @NonNull Object... args) {
            }

            @Override
            public void error(@NonNull LogDomain domain, @NonNull String format, @NonNull Object... args) {
                errors.add(domain + " " + format);
            }
        };
        // The activity is only created, not set up, which is enough for reading assets.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        String script = RichMediaUtils.readAssetFile(activity, logger, "smaato_sdk_richmedia_mraid.js");
        // Checking both the first line and the final "})();\n" shows the whole script was read
        // with its line breaks kept.
        assertTrue(script.startsWith("// The MRAID API that rich-media creatives call."));
        assertTrue(script.endsWith("})();\n"));
        // A missing asset yields an empty string and one logged error instead of an exception.
        assertEquals("", RichMediaUtils.readAssetFile(activity, logger, "missing.js"));
        assertEquals("[RICH_MEDIA Could not read 'missing.js' file from assets]", errors.toString());
    }
}
