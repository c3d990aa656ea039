/*
 * The failed outcome of an ad request, holding its cause.
 */
package io.presage;

final class RequestFailure extends RequestResult {
    private final Exception error;

    RequestFailure(Exception error) {
        this.error = error;
    }

    Exception getError() {
        return error;
    }
}
