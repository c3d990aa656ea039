/*
 * Reads the app's package when built and keeps it with the given values. It writes all four as
 * query parameters, in a fixed order, when BaseParams builds the query.
 */
package io.presage.core;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * The parameters every request carries: the app's package, two ids and a number.
 */
public class AnalyticsParams extends BaseParams {
    private final String packageName;
    private final String firstId;
    private final String secondId;
    private final int number;

    public AnalyticsParams(Context context, String firstId, String secondId, int number) {
        // The package name is read once here, so later queries do not need the context.
        this.packageName = context.getPackageName();
        this.firstId = firstId;
        this.secondId = secondId;
        this.number = number;
    }

    @Override
    protected void fillParams(LinkedHashMap<String, String> map) {
        // Insertion order sets the query order. toQuery writes a null id as the text null.
        map.put(PresageConstants.AnalyticsParamsStrings.packageKey, packageName);
        map.put(PresageConstants.AnalyticsParamsStrings.firstIdKey, firstId);
        map.put(PresageConstants.AnalyticsParamsStrings.secondIdKey, secondId);
        // The number becomes decimal text, so 42 gives "42".
        map.put(PresageConstants.AnalyticsParamsStrings.numberKey, String.valueOf(number));
    }
}
