/*
 * The successful outcome of an ad request, holding its body.
 */
package io.presage;

final class RequestSuccess extends RequestResult {
    private final String data;

    RequestSuccess(String data) {
        this.data = data;
    }

    String getData() {
        return data;
    }
}
