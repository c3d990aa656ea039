package io.presage.core;

/**
 * Runs on the main thread: turns an exception into an error report and queues it in the shared
 * uploader's file queue, which then sends it.
 */
final class ExceptionReportRunnable implements Runnable {
    private final Exception exception;

    ExceptionReportRunnable(Exception exception) {
        this.exception = exception;
    }

    @Override
    public void run() {
        ReportUploader uploader = ReportUploader.instance;
        // Reports made before the uploader is set up are dropped, not held.
        if (uploader == null) {
            return;
        }
        String report = ReportUploader.ErrorReportBuilder.buildReport(uploader.context, uploader.config, exception);
        // A null report means none was built, and nothing is queued.
        if (report != null) {
            // getBytes uses the default charset, which is UTF-8 on Android.
            uploader.fileQueue.write(ComponentRegistry.getInstance().getExecutor(), report.getBytes(),
                    new UploadWriteListener(uploader));
        }
    }
}
