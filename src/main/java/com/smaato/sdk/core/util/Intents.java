/*
 * Starts the activity the intent names from the given context; any exception from startActivity
 * reaches the caller.
 */
package com.smaato.sdk.core.util;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public final class Intents {
    private Intents() {
    }

    public static void startIntent(@NonNull Context context, @NonNull Intent intent) {
        context.startActivity(intent);
    }
}
