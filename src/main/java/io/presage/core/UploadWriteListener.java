/*
 * Links a cache write to the uploader: a successful write counts as one added report and may start
 * an upload pass, while a failed write is ignored.
 */
package io.presage.core;

final class UploadWriteListener implements BoundedFileCache.WriteListener {
    final ReportUploader uploader;

    UploadWriteListener(ReportUploader reportUploader) {
        this.uploader = reportUploader;
    }

    @Override // io.presage.core.BoundedFileCache.WriteListener
    public final void onSuccess() {
        ReportUploader.onReportAdded(this.uploader);
    }

    @Override // io.presage.core.BoundedFileCache.WriteListener
    public final void onFailure() {
    }
}
