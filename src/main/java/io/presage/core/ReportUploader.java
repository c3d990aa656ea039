/*
 * Uploads queued report files from a FileQueue to the configured report endpoint, and builds JSON
 * error reports. Each onReportAdded call raises pendingCount, and only the step from 0 to 1 starts
 * sendReports directly. Each finished pass calls release, which lowers the count and starts
 * another pass while it stays above zero, so passes run one after another. sendReports releases
 * early when uploads are disabled, the endpoint is missing, no files are listed or the network is
 * down. Otherwise it sends every file through HttpClient and counts completions in onFileSent,
 * deleting a file only on status 200 or 201.
 */
package io.presage.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.OguryFilesBridge;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringWriter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportUploader {
    static ReportUploader instance;
    Context context;
    final SdkConfig config;
    FileQueue fileQueue;
    /**
     * Report-added signals not yet matched by a finished pass; above zero means a pass is running
     * or still to run.
     */
    int pendingCount;
    /**
     * Completion callbacks counted for the current pass only.
     */
    private int processedCount;
    private boolean busy;

    /**
     * A null config fails with UploadException, and an IOException from opening the queue is
     * wrapped in one.
     */
    ReportUploader(Context context, SdkConfig sdkConfig, File file) throws UploadException {
        if (sdkConfig == null) {
            throw new UploadException();
        }
        this.context = context;
        this.config = sdkConfig;
        this.busy = false;
        this.pendingCount = 0;
        try {
            this.fileQueue = new FileQueue(file);
        } catch (IOException e) {
            throw new UploadException(e);
        }
    }

    static void onReportAdded(ReportUploader uploader) {
        uploader.pendingCount++;
        // Later signals only queue up. For example, three quick signals raise the count to 3 and
        // lead to three consecutive passes through release.
        if (uploader.pendingCount == 1) {
            uploader.sendReports();
        }
    }

    /**
     * Only mode 1 posts an ExceptionReportRunnable to the main looper; every other mode is
     * ignored.
     */
    public static void postToMainThread(final Exception exc, final int mode) {
        if (mode == 1) {
            new Handler(Looper.getMainLooper()).post(new ExceptionReportRunnable(exc));
        }
    }

    private void release() {
        this.pendingCount--;
        if (this.pendingCount > 0) {
            sendReports();
        }
    }

    final void sendReports() {
        // The counter is reset before any early return, so a count left over from an earlier pass
        // cannot end this one too soon.
        this.processedCount = 0;
        if (!canSend()) {
            release();
            return;
        }
        if (this.config.reportSettings.endpoint == null || this.config.reportSettings.endpoint.isEmpty()) {
            release();
            return;
        }
        // This array fixes the batch size that onFileSent compares against.
        final File[] files = this.fileQueue.listFiles(true);
        if (files.length == 0) {
            release();
            return;
        }
        if (!NetworkState.isAvailable(this.context)) {
            release();
            return;
        }
        DelegatingExecutorService executor = ComponentRegistry.getInstance().getExecutor();
        int length = files.length;
        for (int i = 0; i < length; i++) {
            final File file = files[i];
            try {
                // Each request carries the endpoint, the upload method, the context-based request
                // parameters and an input stream over the file.
                ResourceRequest resourceRequest = new ResourceRequest(this.config.reportSettings.endpoint, ResourceRequest.uploadMethod, new AdRequestParams(this.context, this.config.getConfigId(), this.config.getVersion(), this.config.getInstallId()), OguryFilesBridge.fileInputStreamCtor(file));
                HttpClient.send(executor, resourceRequest, new HttpClient.SendCallback() {
                    @Override // io.presage.core.HttpClient.SendCallback
                    public final void onError(Exception exc, int mode) {
                        // A failed send still counts toward finishing the batch, but the file
                        // stays queued for a later pass.
                        ReportUploader.this.onFileSent(files);
                    }

                    @Override // io.presage.core.HttpClient.SendCallback
                    public final void onResponse(UploadResponse uploadResponse) {
                        // Any other status keeps the file so that a later pass resends it.
                        if (uploadResponse.statusCode == 200 || uploadResponse.statusCode == 201) {
                            FileCleaner.deleteFile(file);
                        }
                        ReportUploader.this.onFileSent(files);
                    }
                });
            } catch (FileNotFoundException e) {
                // A file that cannot be opened is counted as done so the batch can still reach its
                // length and release.
                onFileSent(files);
            }
        }
    }

    /**
     * Called on the main thread, or on the sending thread for a file that can't be opened; release
     * runs once processedCount reaches the batch size, e.g. the third call for three files.
     */
    final synchronized void onFileSent(File[] fileArr) {
        this.processedCount++;
        if (this.processedCount == fileArr.length) {
            release();
        }
    }

    final boolean canSend() {
        // Returns false when the settings are null or when either the enabled flag or the upload
        // flag is off.
        return (this.config.reportSettings == null || !this.config.reportSettings.enabled || !this.config.reportSettings.uploadEnabled) ? false : true;
    }

    /**
     * Builds a one-element JSON array describing a single exception together with the device, app,
     * SDK and OS context.
     */
    public static final class ErrorReportBuilder {
        private static String clientIdKey;
        private static String configKey;
        private static String deviceIdKey;
        private static String exceptionClassKey;
        private static String exceptionMessageKey;
        private static String osVersionKey;
        private static String packageNameKey;
        private static String sdkKey;
        private static String stackTraceKey;
        private static String timestampKey;
        private static String versionKey;

        /**
         * Returns null if any put raises JSONException.
         */
        public static String buildReport(Context context, SdkConfig sdkConfig, Exception exc) {
            try {
                JSONArray jSONArray = new JSONArray();
                JSONObject jSONObject = new JSONObject();
                jSONObject.put(timestampKey, System.currentTimeMillis());
                jSONObject.put(clientIdKey, SdkConfig.getClientId());
                jSONObject.put(configKey, sdkConfig.getConfigId());
                jSONObject.put(versionKey, sdkConfig.getVersion());
                jSONObject.put(packageNameKey, context.getPackageName());
                jSONObject.put(deviceIdKey, DeviceInfo.getDeviceId(context));
                jSONObject.put(sdkKey, AppInfo.from(context).sdkName);
                jSONObject.put(osVersionKey, Build.VERSION.RELEASE);
                jSONObject.put(exceptionClassKey, exc.getClass().getName());
                // The text joins the class name and message, e.g. "java.io.IOException : null"
                // when the exception has no message.
                jSONObject.put(exceptionMessageKey, new StringBuilder().append(exc.getClass().getName()).append(" : ").append(exc.getMessage()).toString());
                StringWriter stringWriter = new StringWriter();
                // The full stack trace is printed into an in-memory writer and stored as a single
                // string.
                exc.printStackTrace(OguryFilesBridge.printWriterCtor(stringWriter));
                jSONObject.put(stackTraceKey, stringWriter.getBuffer().toString());
                jSONArray.put(jSONObject);
                return jSONArray.toString();
            } catch (JSONException e) {
                return null;
            }
        }

        static {
            // Keys are loaded only when the SDK is enabled; otherwise every key of this builder
            // stays null.
            Logger.d("Ogury|SafeDK: Execution> Lio/presage/core/IllIllIl$IIIIIIII;-><clinit>()V");
            if (DexBridge.isSDKEnabled("io.presage")) {
                StartTimeStats instance = StartTimeStats.getInstance();
                instance.startMeasure("io.presage", "Lio/presage/core/IllIllIl$IIIIIIII;-><clinit>()V");
                initKeys();
                instance.stopMeasure("Lio/presage/core/IllIllIl$IIIIIIII;-><clinit>()V");
            }
        }

        static void initKeys() {
            timestampKey = StringConstants.ErrorReportStrings.timestampKey;
            clientIdKey = StringConstants.ErrorReportStrings.clientIdKey;
            configKey = StringConstants.ErrorReportStrings.configKey;
            versionKey = StringConstants.ErrorReportStrings.versionKey;
            packageNameKey = StringConstants.ErrorReportStrings.packageNameKey;
            deviceIdKey = StringConstants.ErrorReportStrings.deviceIdKey;
            sdkKey = StringConstants.ErrorReportStrings.sdkKey;
            osVersionKey = StringConstants.ErrorReportStrings.osVersionKey;
            exceptionClassKey = StringConstants.ErrorReportStrings.exceptionClassKey;
            exceptionMessageKey = StringConstants.ErrorReportStrings.exceptionMessageKey;
            stackTraceKey = StringConstants.ErrorReportStrings.stackTraceKey;
        }
    }
}
