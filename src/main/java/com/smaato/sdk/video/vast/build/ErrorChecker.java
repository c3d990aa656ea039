package com.smaato.sdk.video.vast.build;

import androidx.annotation.NonNull;

import com.smaato.sdk.video.vast.model.Creative;
import com.smaato.sdk.video.vast.model.WrapperAd;

import java.util.List;

/**
 * Tells whether a document's ads hold an error for a video player.
 */
public final class ErrorChecker {
    /**
     * True when an inline ad among them has no linear creative to play.
     */
    static boolean hasErrors(@NonNull List<Creative> ads) {
        // Wrappers are skipped because their linear part is merged into the resolved ads rather
        // than played. An empty list gives false.
        for (Creative ad : ads) {
            if (!(ad instanceof WrapperAd) && ad.linearAd == null) {
                return true;
            }
        }
        return false;
    }
}
