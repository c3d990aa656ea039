package io.presage.core;

import java.io.File;
import java.io.IOException;

/**
 * Collects one entry. Mode 0 stores the entry; mode 1 first uploads it when the device is on a
 * network that uploads are limited to.
 */
public abstract class AssetDownloader {

    /**
     * Receives the downloader itself, so the receiver can read its mode.
     */
    public interface DownloadCallback {
        void onDownloaded(AssetDownloader downloader, CacheEntry entry);
    }

    public final int mode;

    /**
     * The mode is fixed at construction; CoreJobService uses 1.
     */
    protected AssetDownloader(int mode) {
        this.mode = mode;
    }

    /**
     * Hands the collected entry, or null when there is none, to the callback.
     */
    public abstract void download(File assetsDir, File downloadDir, DownloadCallback callback) throws IOException;
}
