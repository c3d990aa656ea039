package io.presage.core;

/**
 * The answer to an upload: its HTTP status.
 */
public final class UploadResponse {
    /**
     * Raw HTTP status; callers decide which codes count as success.
     */
    public final int statusCode;

    UploadResponse(int statusCode) {
        this.statusCode = statusCode;
    }
}
