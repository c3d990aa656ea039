package io.presage.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads a bitmap from a URL on an executor; the callback gets it on the main thread, or null when
 * it can't be loaded.
 */
public final class ImageLoader extends TaskRunner<String, Bitmap> {

    public interface LoadCallback {
        void onLoaded(Bitmap bitmap);
    }

    private final LoadCallback callback;

    ImageLoader(LoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public Bitmap doWork(String... url) {
        try {
            // Only url[0] is read; an empty array throws inside the try and so yields null.
            InputStream in = new URL(url[0]).openStream();
            try {
                // decodeStream itself returns null for undecodable data, without throwing.
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onWorkDone(Bitmap bitmap) {
        callback.onLoaded(bitmap);
    }
}
