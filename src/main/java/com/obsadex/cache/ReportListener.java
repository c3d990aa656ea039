package com.obsadex.cache;

/**
 * Hears, on the main thread, how sending a report went.
 */
public interface ReportListener {
    /** The endpoint took the report and gave this answer. */
    void onSuccess(String answer);

    /**
     * Gets the HTTP error text when the endpoint failed or did not answer 2xx.
     */
    void onFailed(String error);
}
