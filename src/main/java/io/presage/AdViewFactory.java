package io.presage;

import android.content.Context;

final class AdViewFactory {
    private AdViewFactory() {}

    /**
     * Null for an ad without content, which has nothing to show.
     */
    static MraidWebView create(Context context, Ad ad) {
        // Only "" counts as empty; whitespace-only content still gets a view.
        return ad.getContent().isEmpty() ? null : new MraidWebView(context);
    }
}
