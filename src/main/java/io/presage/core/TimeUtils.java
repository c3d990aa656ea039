/*
 * Formats time values with patterns that the static initializer copies from PresageConstants, but
 * only when SafeDK reports the SDK as enabled. formatTimestamp turns epoch milliseconds into text
 * with the timestamp pattern. formatUtcOffset formats the current instant with the offset pattern
 * and inserts a separator after the first three characters. Both formatters rely on initPatterns
 * having run first.
 */
package io.presage.core;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtils {

    private static String timeZoneId;

    private static String offsetPattern;

    private static String timestampPattern;

    private static String offsetSeparator;

    public static final long now() {
        return System.currentTimeMillis();
    }

    public static String formatTimestamp(long timestamp) {
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the output the same whatever the device locale is.
        return new SimpleDateFormat(timestampPattern, Locale.US).format(Long.valueOf(timestamp));
    }

    public static String formatUtcOffset() {
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone(timeZoneId), Locale.getDefault());
        String format = new SimpleDateFormat(offsetPattern, Locale.US).format(instance.getTime());
        // The formatted text must have at least five characters, or substring throws
        // StringIndexOutOfBoundsException; for example, +0530 becomes +05, then the separator,
        // then 30.
        return format.substring(0, 3) + offsetSeparator + format.substring(3, 5);
    }

    // The patterns are only loaded while the SDK is enabled; otherwise they stay null.
    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIlIlIll;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/lIlIlIll;-><clinit>()V");
            // The start and stop calls around this step measure how long loading the patterns
            // takes.
            initPatterns();
            instance.stopMeasure("Lio/presage/core/lIlIlIll;-><clinit>()V");
        }
    }

    static void initPatterns() {
        timeZoneId = PresageConstants.DateFormatConstants.timeZoneId;
        offsetPattern = PresageConstants.DateFormatConstants.offsetPattern;
        timestampPattern = PresageConstants.DateFormatConstants.timestampPattern;
        offsetSeparator = PresageConstants.SeparatorConstants.offsetSeparator;
    }
}
