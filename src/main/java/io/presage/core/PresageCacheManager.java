/*
 * Downloads configured assets, loads each result through AssetLoader on the store executor, and
 * then either writes the bytes through the RequestSender or first posts them to config.baseUrl,
 * depending on the downloader's mode. uploadFile posts a file's contents and deletes the file
 * after an HTTP 200. beginTask and endTask bracket every HTTP send and keep activeCount, which
 * drives an optional notification: it is shown when the first request starts and cancelled once
 * all requests finish and notifyDelay has passed. The constructor does not set config, sender or
 * enabled, so callers must assign them before downloading or uploading. Failures go to
 * ReportUploader.postToMainThread with an error type.
 */
package io.presage.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.safedk.android.internal.partials.OguryFilesBridge;
import com.safedk.android.internal.partials.OguryNotificationsBridge;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;

public final class PresageCacheManager {


    /**
     * Bound to the main looper; endTask uses it to rerun itself after the remaining notification
     * delay, so that rerun happens on the main thread.
     */
    private final Handler handler;
    /**
     * Client context.
     */
    public Context context;
    /**
     * Presage directory; the constructor guarantees it exists.
     */
    public File cacheDir;
    /**
     * Directory that assets are downloaded into.
     */
    public File downloadDir;
    /**
     * Global on/off switch.
     */
    public boolean enabled;
    /**
     * downloadAll and beginTask read this without a null check, whereas uploadFile and endTask
     * return early when it is null.
     */
    public CacheConfig config;
    /**
     * When this is null, sendBytes drops the bytes without reporting anything.
     */
    public RequestSender sender;

    /**
     * Number of HTTP sends in flight. Going from 0 to 1 posts the notification, and going from 1
     * to 0 can cancel it.
     */
    private int activeCount;
    /**
     * Wall-clock milliseconds at which the start notification was posted; endTask measures
     * notifyDelay from this moment.
     */
    long lastNotifyTime;

    public PresageCacheManager(final Context context,
                               final File presageDir,
                               final File presageDownloadDir) throws StorageException {
        // Each directory must already exist or be creatable; otherwise StorageException is thrown
        // before any field is assigned.
        if ((!OguryFilesBridge.fileExists(presageDir)) && (!OguryFilesBridge.fileMkdirs(presageDir)))
            throw new StorageException();
        if ((!OguryFilesBridge.fileExists(presageDownloadDir))
                && (!OguryFilesBridge.fileMkdirs(presageDownloadDir)))
            throw new StorageException();
        this.context = context;
        cacheDir = presageDir;
        downloadDir = presageDownloadDir;
        activeCount = 0;
        handler = new Handler(Looper.getMainLooper());
    }

    public final void downloadAll() throws StorageException {
        // No assets configured is a storage error; a null config would fail here with a
        // NullPointerException instead.
        if (config.assets == null)
            throw new StorageException();
        for (AssetDownloader d : config.assets) {
            try {
                // Every downloader uses the same asset and download directories. A null entry from
                // the callback is ignored.
                d.download(config.assetsDir, downloadDir, new AssetDownloader.DownloadCallback() {
                    @Override
                    public void onDownloaded(final AssetDownloader d, final CacheEntry entry) {
                        if ((entry == null))
                            return;
                        try {
                            // A null byte array from the load is reported as a PayloadException
                            // with error type 0.
                            new AssetLoader(context,
                                    entry,
                                    new AssetLoader.LoadCallback() {
                                        @Override
                                        public void onLoaded(final CacheEntry entry, final byte[] bytes) {
                                            if ((bytes == null))
                                                ReportUploader.postToMainThread(new PayloadException(), 0);
                                            else
                                            if (d.mode == 0)
                                                sendBytes(bytes);
                                            else
                                            if (d.mode == 1)
                                            {
                                                // In mode 1, nothing happens when the manager is
                                                // disabled or unconfigured. When
                                                // UploadNetwork.isLimited is false the bytes are
                                                // written at once; otherwise they are posted first
                                                // and written only after an HTTP 200. Mode values
                                                // other than 0 and 1 do nothing.
                                                if (!enabled) {
                                                } else
                                                if (config == null) {
                                                } else
                                                if (!UploadNetwork.isLimited(context))
                                                    sendBytes(bytes);
                                                else {
                                                    // This is incremented before the send so that the
                                                    // endTask in either callback keeps the count
                                                    // balanced.
                                                    beginTask();
                                                    ResourceRequest request = new ResourceRequest(config.baseUrl,
                                                            ResourceRequest.uploadMethod,
                                                            new DeviceRequestParams(context,
                                                                    config.apiKey,
                                                                    config.appId,
                                                                    config.adUnit),
                                                            new ByteArrayInputStream(bytes)
                                                    );
                                                    HttpClient.send(config.uploadExecutor,
                                                            request,
                                                            new HttpClient.SendCallback() {
                                                                @Override
                                                                public void onResponse(UploadResponse response) {
                                                                    endTask();
                                                                    // A response other than 200 is neither written nor
                                                                    // reported.
                                                                    if (response.statusCode
                                                                            == HttpURLConnection.HTTP_OK)
                                                                        sendBytes(bytes);
                                                                }

                                                                @Override
                                                                public void onError(Exception e, int errorType) {
                                                                    endTask();
                                                                    ReportUploader.postToMainThread(e, errorType);
                                                                }
                                                            }
                                                    );
                                                }
                                            }
                                        }
                                    }
                            ).execute(config.storeExecutor, false, new Void[0]);
                        } catch (final ExecutorShutdownException e) {
                            // An executor that was shut down before the load is reported with
                            // error type 0.
                            ReportUploader.postToMainThread(e, 0);
                        }
                    }
                });
            } catch (final IOException e) {
                // A download IOException is reported with type 1, and the loop carries on with the
                // next downloader.
                ReportUploader.postToMainThread(e, 1);
            }
        }
    }

    /**
     * Returns without sending when disabled, unconfigured, or when UploadNetwork.isLimited is
     * false. The file is deleted only after a 200, so on any other outcome it stays on disk.
     */
    final void uploadFile(final File f) {
        if (!enabled)
            return;
        if (config == null)
            return;
        try {
            if (!(UploadNetwork.isLimited(context)))
                return;
            beginTask();
            ResourceRequest rr = new ResourceRequest(config.baseUrl,
                    ResourceRequest.uploadMethod,
                    new DeviceRequestParams(context, config.apiKey, config.appId, config.adUnit),
                    OguryFilesBridge.fileInputStreamCtor(f)
            );
            HttpClient.send(config.uploadExecutor,
                    rr,
                    new HttpClient.SendCallback() {
                        @Override
                        public void onResponse(final UploadResponse response) {
                            endTask();
                            if (response.statusCode == HttpURLConnection.HTTP_OK)
                                OguryFilesBridge.fileDelete(f);
                        }

                        @Override
                        public void onError(final Exception e, final int errorType) {
                            endTask();
                            ReportUploader.postToMainThread(e, errorType);
                        }
                    }
            );
        }
        catch (final FileNotFoundException e) {
            // Opening the stream fails after beginTask has already run, so endTask here undoes the
            // increment even though no request was sent.
            ReportUploader.postToMainThread(e, 0);
            endTask();
        }
    }

    /**
     * Writes through sender on the store executor. Success ends silently; error type 1 is reported
     * as type 0, and a DisabledException also posts the event created with code 200.
     */
    final void sendBytes(final byte[] bytes) {
        if (!enabled)
            return;
        if (sender == null)
            return;
        sender.write(config.storeExecutor, bytes, new FileCache.WriteCallback() {
            @Override
            public void onResult(final boolean b, final Exception e, final int errorType) {
                if (b)
                    return;
                if (errorType == 1)
                    ReportUploader.postToMainThread(e, 0);
                if (e instanceof DisabledException)
                    EventBus.post(EventFactory.create(200));
            }
        });
    }

    /**
     * An empty array does nothing. Each file starts its own request, so several can be in flight
     * at once and activeCount can rise above 1.
     */
    public final void uploadFiles(final File[] files) {
        if (files.length > 0)
            for (final File f : files)
                uploadFile(f);
    }

    /**
     * The notification is posted only in notificationMode 1 and only when the count reaches
     * exactly 1. For example, three uploads started back to back call loadIcon once. The
     * notification appears only after the icon callback runs.
     */
    final void beginTask() {
        activeCount++;
        if (config.notificationMode != 1)
            return;
        if (activeCount != 1)
            return;
        //notification on start
        //only when no request is in progress
        NotificationHelper.loadIcon(context, config.iconUrl, config.storeExecutor, new ImageLoader.LoadCallback() {
            @Override
            public void onLoaded(final Bitmap bitmap) {
                // The time is recorded when posting rather than when the request began, so
                // endTask's delay counts from when the notification actually appeared.
                lastNotifyTime = System.currentTimeMillis();
                final Context context = PresageCacheManager.this.context;
                final int notifyId = NotificationHelper.notificationId;
                final String title = config.title;
                final String text = config.text;
                // Creates the channel on every post; its id is used only on API 26 and above.
                final NotificationChannel notifyChannel = NotificationHelper.createChannel(PresageCacheManager.this.context);
                final NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
                Notification.Builder builder = new Notification.Builder(context);
                if ((title != null) && !(title.isEmpty()))
                    builder.setContentTitle(title);
                if ((text != null) && !(text.isEmpty()))
                    builder.setContentText(text);
                // A notification needs a small icon: the system's upload icon unless the loaded
                // bitmap can be one.
                builder.setSmallIcon(android.R.drawable.stat_sys_upload);
                if (bitmap != null) {
                    // Bitmap small icons need API 23. Older versions show it as the large icon.
                    if (Build.VERSION.SDK_INT >= 23)
                        builder.setSmallIcon(Icon.createWithBitmap(bitmap));
                    else
                        builder.setLargeIcon(bitmap);
                }
                builder.setOngoing(false);
                // On API 21 and above the notification is marked as a service with minimum
                // priority.
                if (Build.VERSION.SDK_INT >= 21) {
                    builder.setCategory(Notification.CATEGORY_SERVICE);
                    builder.setPriority(Notification.PRIORITY_MIN);
                }
                if (Build.VERSION.SDK_INT >= 26)
                    builder.setChannelId(notifyChannel.getId());
                Notification notification;
                // build() needs API 16; older versions fall back to getNotification().
                if (Build.VERSION.SDK_INT >= 16)
                    notification = builder.build();
                else
                    notification = builder.getNotification();
                // Uses the same fixed id every time, so a repeated post replaces the previous
                // notification and endTask can cancel it by that id.
                OguryNotificationsBridge.notificationManagerNotify(nm, notifyId, notification);
            }
        });
    }

    /**
     * The count is decremented before any check, even with a null config, so it stays matched with
     * beginTask. Cancellation needs mode 1, a count of zero, and at least notifyDelay ms since
     * lastNotifyTime. Example: notifyDelay 3000 with the notification posted 1200 ms ago gives
     * notifyDiff 1800, so endTask reruns 1800 ms later.
     */
    final void endTask() {
        activeCount--;
        if (config == null)
            return;
        if (config.notificationMode != 1)
            return;
        if (activeCount != 0)
            return;
        //notification on end
        //only when all request are done
        //notification delay is from last notifyTime
        long notifyDiff = config.notifyDelay - (System.currentTimeMillis() - lastNotifyTime);
        if (notifyDiff <= 0) {
            final Context context = this.context;
            final int notifyId = NotificationHelper.notificationId;
            final NotificationManager nm =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            OguryNotificationsBridge.notificationManagerCancel(nm, notifyId);
        }
        else {
            // Once the delayed endTask decrements this back to 0, it can cancel. If a beginTask
            // arrives in the meantime, the count goes to 2, so no second notification is posted
            // and the delayed run only drops it to 1.
            activeCount++;//to prevent reissue
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    endTask();
                }
            }, notifyDiff);
        }
    }
}
