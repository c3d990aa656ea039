package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.WrapperAd;

import java.util.List;

/**
 * Finds the wrapper to follow among a document's ads.
 */
public final class WrapperFinder {
    /**
     * The first wrapper of the ads, or null when there is none.
     */
    @Nullable
    static WrapperInfo find(@NonNull List<Creative> ads) {
        // Document order decides: with several wrappers, only the first is followed, and an empty
        // list gives null.
        for (Creative ad : ads) {
            if (ad instanceof WrapperAd) {
                return new WrapperInfo(ad);
            }
        }
        return null;
    }
}
