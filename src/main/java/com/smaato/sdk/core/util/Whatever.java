package com.smaato.sdk.core.util;

/**
 * The one value of a result that carries nothing.
 */
public final class Whatever {
    /**
     * The only instance; it carries no data.
     */
    public static final Whatever INSTANCE = new Whatever();

    private Whatever() {
    }
}
