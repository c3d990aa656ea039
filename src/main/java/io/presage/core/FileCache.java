/*
 * Appends byte arrays to one current file in a directory and starts a new file when the current
 * one passes its size limit or a day has passed since the last rotation. Writes wait in the
 * synchronized pending list and run one at a time. write starts processing only when its entry is
 * the only one queued, and finishPending removes the head and starts the next entry. When a file
 * is rotated out, the listener receives it and the oldest files beyond maxFiles are deleted. The
 * last rotation time is kept in SharedPreferences so it survives restarts, and subclasses supply
 * the name pattern, preference file and size bounds.
 */
package io.presage.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.OguryFilesBridge;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Cache of date-stamped files
 */
public abstract class FileCache {

    /**
     * code is 0 when the write was refused before a writer was created or the executor was already
     * shut down, and 1 otherwise.
     */
    public interface WriteCallback {
        void onResult(boolean success, Exception e, int code);
    }

    public interface FileCallback {
        void onFile(File f);
    }

    public final class PendingWrite {
        DelegatingExecutorService request;
        /**
         * write never sets this, so the RequestCanceller branches in processPending run only when
         * other code sets the flag to true.
         */
        boolean deleteOnFail = false;
        byte[] data;
        WriteCallback callback;

        public PendingWrite(DelegatingExecutorService pRequest, byte[] pData, WriteCallback pCallback) {
            request = pRequest;
            data = pData;
            callback = pCallback;
        }
    }

    /**
     * Preference key under which newFile stores the rotation time; initStaticFields assigns it
     * only when the static initializer's SDK check passes.
     */
    private static String timestampKey; // String

    /**
     * Middle of the file-name pattern used by currentOrNewFile, placed between the prefix and the
     * suffix.
     */
    private static String timestampRegex;

    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Epoch milliseconds of the last rotation, or -1 when the preferences hold none, which makes
     * isRotationDue true on the first write.
     */
    private long lastRotateTime;

    protected File currentFile;
    public File directory;
    private int maxFiles;
    private long sizeLimit;
    /**
     * Cap on the total directory size checked by hasSpace; 10485760 bytes is 10 MiB.
     */
    private static long maxSize;
    public FileCallback listener;

    /**
     * FIFO queue of writes whose head is the write in progress; compound steps lock on the list
     * itself.
     */
    protected List<PendingWrite> pending;

    public FileCache(Context context, File directory, int maxFiles, long sizeLimit) throws IOException {
        if (directory == null) throw new IOException();
        if (!OguryFilesBridge.fileExists(directory))
            if (!OguryFilesBridge.fileMkdirs(directory)) throw new IOException();

        this.context = context;
        this.directory = directory;
        // Runs before maxFiles and sizeLimit are set; it may call newFile, which reads
        // preferences, so context must already be assigned.
        this.currentFile = currentOrNewFile();
        // Clamps into [getMinFiles(), 100]; for example 5 with a minimum of 100 becomes 100, and
        // 500 becomes 100.
        this.maxFiles = Math.min(Math.max(maxFiles, getMinFiles()), 100);
        // Clamps into [getMinFileSize(), getMaxFileSize()]; with bounds 1024 and 4096, a request
        // of 100000 becomes 4096.
        this.sizeLimit = Math.min(Math.max(sizeLimit, getMinFileSize()), getMaxFileSize());
        this.pending = Collections.synchronizedList(new ArrayList<PendingWrite>());

        // remember when the file was last rotated
        lastRotateTime = getPrefs().getLong(timestampKey, -1);
    }

    private long currentFileLength() {
        if (currentFile == null) return 0;
        return OguryFilesBridge.fileLength(currentFile);
    }

    private SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    protected abstract String getFileSuffix();

    protected abstract String getPrefsName();

    protected abstract int getMinFiles();

    protected abstract long getMaxFileSize();

    protected abstract long getMinFileSize();

    protected abstract String getFilePrefix();

    /**
     * Writes the specified data to the currently writable file. The file will be rotated if it is full or due
     * for rotation.
     */

    public final void write(DelegatingExecutorService request, final byte[] data, final WriteCallback callback) {

        PendingWrite first = null;
        synchronized (pending) {
            pending.add(new PendingWrite(request, data, callback));
            // Takes the head only if this call made the queue non-empty; otherwise the running
            // chain reaches the new entry through finishPending.
            if (pending.size() == 1) first = pending.get(0);
        }

        if (first != null) {
            // Runs outside the lock, because processPending can call finishPending and user
            // callbacks synchronously.
            processPending(first);
        }
    }

    protected void processPending(final PendingWrite writeRequest) {
        if (writeRequest.data == null || writeRequest.data.length == 0) {
            if (writeRequest.deleteOnFail) RequestCanceller.cancel(writeRequest.request);
            finishPending(writeRequest.callback, false, new IllegalArgumentException(), 0);
            return;
        }

        // A directory at or over maxSize refuses the write with a DisabledException and code 0.
        if (!hasSpace()) {
            if (writeRequest.deleteOnFail) RequestCanceller.cancel(writeRequest.request);
            finishPending(writeRequest.callback, false, new DisabledException(), 0);
            return;
        }

        // create a new currentFile if the current one is full or due for rotation
        if (isCurrentFileFull() || isRotationDue()) {

            // Copies the path before currentFile is replaced, so the listener receives the file
            // just closed to writes.
            File toSend = new File(currentFile.getAbsolutePath());
            // newFile also records the rotation time in memory and in preferences, which resets
            // isRotationDue.
            currentFile = newFile();

            // tell the listener the old file is now ready
            notifyListener(toSend);

            // Checked only when a rotation happens; the new current file is left out of the count
            // by listFiles.
            if (isOverFileCount()) {
                trimFiles();
            }
        }

        try {
            new StreamWriter(OguryFilesBridge.fileOutputStreamCtor(currentFile, true), true, new StreamWriter.ResultListener() {
                @Override
                public final void onResult(boolean success, Exception e) {
                    // Every write that reached the writer finishes with code 1, whether it
                    // succeeded or not.
                    finishPending(writeRequest.callback, success, e, 1);
                }
            }).write(writeRequest.request, writeRequest.deleteOnFail, new byte[][]{writeRequest.data});
        } catch (ExecutorShutdownException e) {
            // A shut-down executor is reported with code 0, like the refusals above, while other
            // exceptions get code 1.
            if (writeRequest.deleteOnFail) RequestCanceller.cancel(writeRequest.request);
            finishPending(writeRequest.callback, false, e, 0);
        } catch (Exception e) {
            if (writeRequest.deleteOnFail) RequestCanceller.cancel(writeRequest.request);
            finishPending(writeRequest.callback, false, e, 1);
        }

    }

    protected final void finishPending(WriteCallback callback, boolean success, Exception ex, int code) {

        if (callback != null) {
            // The callback runs before the entry leaves the queue, so a write issued from inside
            // it is queued behind the current head and does not start a second chain.
            callback.onResult(success, ex, code);
        }

        PendingWrite next = null;
        synchronized (pending) {
            // Removes only the head, the write that just finished, and breaks at once so the
            // iteration stops right after the removal.
            for (PendingWrite runningWrite : pending) {
                pending.remove(runningWrite);
                break;
            }
            if (pending.size() > 0) next = pending.get(0);
        }

        if (next != null) {
            processPending(next);
        }
    }

    protected final void notifyListener(File f) {
        if (listener != null)
            listener.onFile(f);
    }

    public final File[] listFiles(boolean newestFirst) {
        FileFilter filter = new FileFilter() {
            @Override
            public boolean accept(File f) {
                // Hides the current file by comparing absolute paths, so only rotated-out files
                // are listed; with no current file, every file is listed.
                return currentFile == null || !f.getAbsolutePath().equals(currentFile.getAbsolutePath());
            }
        };
        File[] files = OguryFilesBridge.fileListFiles(directory, filter);
        if (files == null) {
            return new File[] {};
        }
        FileCleaner.sortFiles(files, newestFirst);
        return files;
    }

    protected final File newFile() {
        long t = System.currentTimeMillis();
        if (prefsEditor == null)
            prefsEditor = getPrefs().edit();
        // apply() persists in the background, while lastRotateTime in memory changes at once.
        prefsEditor.putLong(timestampKey, t).apply();
        lastRotateTime = t;
        // Reads the clock a second time, so the timestamp in the name can be later than the stored
        // rotation time.
        return new File(directory, getFilePrefix() + System.currentTimeMillis() + getFileSuffix());
    }


    protected final File currentOrNewFile() {
        FileFilter fileFilter = new FileFilter() {
            public boolean accept(File file) {
                if (file == null) return false;
                String name = OguryFilesBridge.fileGetName(file);
                // A file is reused only if its whole name matches prefix + timestampRegex +
                // suffix.
                return Pattern.compile(getFilePrefix() + timestampRegex + getFileSuffix()).matcher(name).matches();
            }
        };

        File[] bufferFiles = OguryFilesBridge.fileListFiles(directory, fileFilter);
        if (bufferFiles == null || bufferFiles.length == 0)
            return newFile();

        // Sorted newest first, so after a restart the newest matching file becomes the current
        // file again.
        FileCleaner.sortFiles(bufferFiles, true);
        return bufferFiles[0];
    }


    protected final boolean isOverFileCount() {
        if (listFiles(false) == null) return false;
        // The current file is excluded, so only rotated-out files are compared with maxFiles.
        return listFiles(false).length > maxFiles;
    }


    protected final boolean isCurrentFileFull() {
        // Strictly greater: a file exactly at sizeLimit still takes one more write, so a file can
        // exceed the limit by up to one write's length.
        return currentFileLength() > sizeLimit;
    }


    /**
     * Return true if more than a day has passed since the file was last rotated.
     */
    protected final boolean isRotationDue() {
        // With lastRotateTime at -1, the difference is far above a day, so rotation is due.
        boolean rotationDue = System.currentTimeMillis() - lastRotateTime > DateUtils.DAY_IN_MILLIS;
        String rotationDueString = TimeUtils.formatTimestamp(lastRotateTime + DateUtils.DAY_IN_MILLIS);

        Object[] array = new Object[2];
        array[0] = rotationDue;
        array[1] = rotationDueString;

        return rotationDue;
    }


    /**
     * Returns a boolean representing whether or not there is available space in the current storage cap
     */
    protected final boolean hasSpace() {
        return FileCleaner.directorySize(directory) < maxSize;
    }


    protected final void trimFiles() {
        File[] files = listFiles(false);
        // Keeps the newest maxFiles rotated files; 103 listed files with maxFiles 100 deletes the
        // three at the front of the oldest-first listing.
        int toRemove = Math.max(0, files.length - maxFiles);
        for (int i = 0; i < toRemove; i++) {
            FileCleaner.deleteFile(files[i]);
        }
    }

    static void initStaticFields() {
        // Called only from the static initializer and only when the SDK check passes; otherwise
        // these fields keep their defaults, null and 0.
        timestampKey = PresageConstants.ConstantsGroup09.value1;
        timestampRegex = StringConstants.FileCacheStrings.timestampRegex;
        maxSize = 10485760L;
    }

    static {
        Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/lIIlIIIl;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/lIIlIIIl;-><clinit>()V");
            initStaticFields();
            instance.stopMeasure("Lio/presage/core/lIIlIIIl;-><clinit>()V");
        }
    }
}
