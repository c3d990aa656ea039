/*
 * Holds three read-only sets of class names for the rewarded module: the pending and blocked sets
 * are empty, and the activity set holds only the rewarded interstitial ad activity's name.
 */
package com.smaato.sdk.rewarded.framework;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.collections.Lists;
import com.smaato.sdk.rewarded.widget.RewardedInterstitialAdActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

final class RewardedFrameworkConstants {
    @NonNull
    static final Set<String> pendingNames;
    @NonNull
    static final Set<String> blockedNames;
    @NonNull
    static final Set<String> activityNames;

    static {
        pendingNames = Collections.emptySet();
        blockedNames = Collections.emptySet();
        // Copying into a HashSet before wrapping makes this set reject any change.
        activityNames = Collections.unmodifiableSet(new HashSet<>(Lists.of(
                RewardedInterstitialAdActivity.class.getName()
        )));
    }
}
