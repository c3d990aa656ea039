package io.presage.core;

/**
 * A fetched resource's body as text.
 */
public final class ResponseBody {
    /**
     * Final and set once, by the package-private constructor.
     */
    public final String data;

    ResponseBody(String data) {
        this.data = data;
    }
}
