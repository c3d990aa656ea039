/*
 * Stores each written byte array as its own new file in a directory and keeps the number of
 * finished files near a fixed cap. write rejects empty data, or a directory already at
 * FileCleaner.maxDirSize, and trims the oldest files when the cap is reached. It then hands the
 * bytes to a StreamWriter that runs on the given executor. While a file is being written it is
 * held in pendingFiles, so listFiles, and therefore trimming, skips it until the writer reports
 * back. Subclasses supply the name prefix and suffix placed around the creation time in
 * milliseconds.
 */
package io.presage.core;

import com.safedk.android.internal.partials.OguryFilesBridge;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;

public abstract class BoundedFileCache {

    public interface WriteListener {

        void onSuccess();

        void onFailure();
    }

    public File directory;
    private int maxCount;
    /**
     * Files created by write whose StreamWriter has not reported yet; each is added before its
     * writer starts and removed in the writer's callback.
     */
    ArrayList<File> pendingFiles;

    public BoundedFileCache(File directory) throws IOException {

        if (directory == null) throw new IOException();
        if (!OguryFilesBridge.fileExists(directory))
            if (!OguryFilesBridge.fileMkdirs(directory)) throw new IOException();

        this.directory = directory;
        // Evaluates to 10, since max(10, 10) is 10 and min(10, 10) is 10.
        this.maxCount = Math.min(Math.max(10, 10), 10);
        this.pendingFiles = new ArrayList<File>();
    }

    static void notifyFailure(WriteListener listener) {
        if (listener != null) listener.onFailure();
    }

    /**
     * Returns the files in this cache.
     * Files that are still being written to are excluded.
     */
    public final File[] listFiles(boolean newestFirst) {
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                return !pendingFiles.contains(f);
            }
        };
        File[] files = OguryFilesBridge.fileListFiles(directory, filter);
        // A null listing becomes an empty array, so callers can read length without a null check.
        if (files == null) return new File[]{};
        FileCleaner.sortFiles(files, newestFirst);
        return files;
    }


    /**
     * Writes the specified data to a new file in this cache.
     */

    public final void write(DelegatingExecutorService request, final byte[] data, final WriteListener listener) {
        try {
            // Fails before any file is created when there is nothing to write or the whole
            // directory already meets the size cap.
            if (data == null || data.length == 0 || FileCleaner.directorySize(directory) >= FileCleaner.maxDirSize) {
                notifyFailure(listener);
                return;
            }

            File[] files = listFiles(false);
            // Counts only finished files, because listFiles hides pending ones.
            if (files != null && files.length >= maxCount) {
                // remove the oldest files to make room for the new one
                trimFiles();
            }

            // The name is prefix + current time in milliseconds + suffix, so two writes in the
            // same millisecond get the same name.
            final File file = new File(directory, getFilePrefix() + System.currentTimeMillis() + getFileSuffix());
            // Registered before the writer starts, so a listFiles or trim that runs meanwhile
            // neither lists nor deletes the half-written file.
            pendingFiles.add(file);

            new StreamWriter(OguryFilesBridge.fileOutputStreamCtor(file, true), true, new StreamWriter.ResultListener() {
                @Override
                public final void onResult(boolean success, Exception exception) {
                    // Unregistered on success and on failure alike, so a failed partial file shows
                    // up in listFiles again.
                    pendingFiles.remove(file);
                    if (success) {
                        if (listener != null) listener.onSuccess();
                    } else {
                        BoundedFileCache.notifyFailure(listener);
                    }
                }
            }).write(request, false, new byte[][]{data});

        } catch (Exception e) {
            notifyFailure(listener);
        }
    }

    private void trimFiles() {
        File[] files = listFiles(false);
        // Leaves maxCount - 1 finished files to make room for the new one; with 12 files and
        // maxCount 10, 12 - 9 = 3 are deleted from the front of the oldest-first listing.
        int toRemove = Math.max(0, files.length - (maxCount - 1));
        for (int i = 0; i < toRemove; i++) {
            FileCleaner.deleteFile(files[i]);
        }
    }

    protected abstract String getFileSuffix();

    protected abstract String getFilePrefix();
}
