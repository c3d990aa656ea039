/*
 * One shared loader fetches an image URL with Http, decodes it on the worker thread and posts the
 * result to the main thread's Handler.
 */
package com.mintegral.msdk.base.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.mintegral.msdk.base.common.net.Http;

/**
 * Downloads and decodes images, and answers on the main thread.
 */
public final class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    private ImageLoader() {
    }

    public static ImageLoader getInstance(Context context) {
        return INSTANCE;
    }

    public void load(final String url, final ImageLoadListener listener) {
        Http.send(url, null, (body, error) -> {
            // A body that BitmapFactory cannot decode gives null, so it reaches onFailedLoad as
            // "not an image"; the Http error is null whenever a body arrived.
            Bitmap bitmap = body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bitmap != null) {
                    listener.onSuccessLoad(bitmap, url);
                } else {
                    listener.onFailedLoad(url, body == null ? error : "not an image");
                }
            });
        });
    }
}
