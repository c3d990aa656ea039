package io.presage.core;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.PersistableBundle;

import java.io.File;
import java.util.Collections;

/**
 * The SDK's background job. Each run sets the core up from the job's extras, which the app fills
 * from its settings, then collects the device's id and stores or uploads it, uploads the finished
 * cache files and sends the queued error reports. The work goes on, on the SDK's executor, after
 * onStartJob has returned.
 */
public class CoreJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        PersistableBundle extras = params.getExtras();
        File dir = new File(getFilesDir(), "presage");
        try {
            // Missing extras come back as null strings and 0 ints, so a job without extras still
            // builds its config.
            SdkConfig sdkConfig = new SdkConfig(extras.getString("configId"), extras.getString("version"), extras.getInt("installId"));
            // An unset "presage.report.url" property gives an empty URL.
            sdkConfig.reportSettings = new SdkConfig.ReportSettings(System.getProperty("presage.report.url", ""), true, true);
            SdkConfig.clientId = extras.getString("clientId");
            // Must be set before anything reports, because ExceptionReportRunnable drops reports
            // while it is null.
            ReportUploader.instance = new ReportUploader(this, sdkConfig, new File(dir, "reports"));
            new PendingCountRunnable().run();

            PresageCacheManager manager = new PresageCacheManager(this, dir, new File(dir, "download"));
            CacheConfig config = new CacheConfig();
            // Mode 1: the id is uploaded first where uploads are allowed; otherwise it is stored.
            config.assets = Collections.<AssetDownloader>singletonList(new AssetDownloader(1) {
                @Override
                public void download(File assetsDir, File downloadDir, DownloadCallback callback) {
                    IdState id = new IdState();
                    id.value = DeviceInfo.getDeviceId(CoreJobService.this);
                    callback.onDownloaded(this, id);
                }
            });
            config.baseUrl = System.getProperty("presage.upload.url", "");
            config.apiKey = extras.getString("apiKey");
            config.appId = extras.getString("appId");
            config.adUnit = extras.getInt("adUnit");
            config.uploadExecutor = ComponentRegistry.getInstance().getExecutor();
            // Storing and uploading share the single-thread executor, so they never run at the
            // same time.
            config.storeExecutor = config.uploadExecutor;
            config.notificationMode = 1;
            config.title = extras.getString("title");
            config.text = extras.getString("text");
            // The notification stays up for at least two seconds.
            config.notifyDelay = 2000;
            manager.config = config;
            manager.sender = new RequestSender(this, new File(dir, "send"), 10, 100 * 1024);
            manager.sender.setListener(manager::uploadFile);
            manager.enabled = true;
            manager.downloadAll();
            manager.uploadFiles(manager.sender.listFiles(false));
        } catch (Exception e) {
            // Any setup failure is queued from the main thread as an error report; mode 1 reports
            // it.
            ReportUploader.postToMainThread(e, 1);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false means the system does not reschedule a stopped job.
        return false;
    }
}
