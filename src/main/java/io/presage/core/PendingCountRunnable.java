/*
 * Forwards one report-added signal to the shared ReportUploader, and does nothing while that
 * static instance is unset.
 */
package io.presage.core;

public final class PendingCountRunnable implements Runnable {
    @Override // java.lang.Runnable
    public final void run() {
        if (ReportUploader.instance == null) {
            return;
        }
        ReportUploader.onReportAdded(ReportUploader.instance);
    }
}
