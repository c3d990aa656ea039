/*
 * Appends request payloads to rotating cache files managed by FileCache, supplying the prefix,
 * suffix, preferences name and size bounds. setListener must come first: it marks the sender
 * started and picks the current file, and until then processPending rejects every write. Accepted
 * writes go through StreamWriter on one long-lived append stream, which moves to a new file when
 * the current one is full or rotation is due. Every outcome is reported through finishPending.
 */
package io.presage.core;

import android.content.Context;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.OguryFilesBridge;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class RequestSender extends FileCache {

    /**
     * This stream is opened in append mode on the first accepted write and replaced on each
     * rollover, and it stays open between writes.
     */
    public FileOutputStream outputStream;
    public boolean started;

    private static String filePrefix = null;
    private static String fileSuffix = null;
    private static String prefsName = null;

    // The names are only loaded when the SDK is enabled
    static {
        Logger.d("Nimbora|SafeDK: Execution> Lio/presage/core/lIIlIIII;-><clinit>()V");
        if (DexBridge.isSDKEnabled("io.presage")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("io.presage", "Lio/presage/core/lIIlIIII;-><clinit>()V");
            initConstants();
            instance.stopMeasure("Lio/presage/core/lIIlIIII;-><clinit>()V");
        }
    }

    public RequestSender(Context ctx, File dir, int maxFiles, long sizeLimit) throws IOException {
        super(ctx, dir, maxFiles, sizeLimit);
        started = false;
    }

    static void initConstants() {
        filePrefix = PresageConstants.ConstantsGroup08.value1;
        fileSuffix = PresageConstants.ConstantsGroup08.value2;
        prefsName = PresageConstants.ConstantsGroup08.value3;
    }

    @Override
    protected final String getFilePrefix() {
        return filePrefix;
    }

    @Override
    protected final long getMaxFileSize() {
        // 104857600 is 100 × 1024 × 1024 bytes, and the minimum below is 1024 bytes.
        return 104857600L;
    }

    @Override
    protected final long getMinFileSize() {
        return 1024L;
    }

    @Override
    protected final String getFileSuffix() {
        return fileSuffix;
    }

    @Override
    protected final String getPrefsName() {
        return prefsName;
    }

    @Override
    protected final int getMinFiles() {
        return 1;
    }

    public final void setListener(final FileCallback fileCallback) {
        // Only the first call takes effect. Later calls, even with another callback, are ignored
        // because started is never reset.
        if (!started) {
            started = true;
            listener = fileCallback;
            currentFile = currentOrNewFile();
        }
    }

    @Override
    protected final void processPending(final PendingWrite write) {
        // A null or empty payload, or any write before setListener, fails with
        // IllegalArgumentException. Like every failure path here, it first cancels the request
        // when deleteOnFail is set.
        if (write.data == null || write.data.length == 0 || !started) {
            if (write.deleteOnFail) {
                RequestCanceller.cancel(write.request);
            }
            finishPending(write.callback, false, new IllegalArgumentException(), 0);
            return;
        }

        // Without space left in the storage cap, the write is refused with DisabledException.
        if (!hasSpace()) {
            if (write.deleteOnFail) {
                RequestCanceller.cancel(write.request);
            }
            finishPending(write.callback, false, new DisabledException(), 0);
            return;
        }
        try {
            if (this.outputStream == null) {
                this.outputStream = OguryFilesBridge.fileOutputStreamCtor(currentFile, true);
            }
            // Roll over to a new file when the current one is full or due for rotation
            if (isCurrentFileFull() || isRotationDue()) {
                this.outputStream.close();
                File file = new File(this.currentFile.getAbsolutePath());
                currentFile = newFile();
                this.outputStream = OguryFilesBridge.fileOutputStreamCtor(currentFile, true);
                notifyListener(file);
                if (isOverFileCount()) {
                    trimFiles();
                }
            }
            (new StreamWriter(outputStream, false, new StreamWriter.ResultListener() {
                @Override
                public final void onResult(boolean success, Exception ex) {
                    // The last finishPending argument is 1 here and for generic exceptions, but 0
                    // for rejected input, a full cap and executor shutdown.
                    RequestSender.this.finishPending(write.callback, success, ex, 1);
                }
            })).write(write.request, write.deleteOnFail, new byte[][]{ write.data });
        }
        catch (ExecutorShutdownException shutdownException) {
            if (write.deleteOnFail) {
                RequestCanceller.cancel(write.request);
            }
            finishPending(write.callback, false, shutdownException, 0);
        }
        catch (Exception ex) {
            if (write.deleteOnFail) {
                RequestCanceller.cancel(write.request);
            }
            finishPending(write.callback, false, ex, 1);
        }
    }
}
