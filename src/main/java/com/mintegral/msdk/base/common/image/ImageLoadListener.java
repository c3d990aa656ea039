package com.mintegral.msdk.base.common.image;

import android.graphics.Bitmap;

/**
 * Hears, on the main thread, how loading an image went.
 */
public interface ImageLoadListener {
    void onSuccessLoad(Bitmap bitmap, String url);

    /**
     * The error is the HTTP error text, or "not an image" when the body did not decode.
     */
    void onFailedLoad(String url, String error);
}
