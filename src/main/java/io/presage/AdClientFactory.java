/*
 * Makes an ad client bound to the calling app's package name.
 */
package io.presage;

import android.content.Context;

final class AdClientFactory {
    private AdClientFactory() {}

    static AdClient createClient(Context context) {
        return new AdClient(context.getPackageName());
    }
}
