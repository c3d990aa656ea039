/*
 * Produces a value on demand, taking no input; a lambda target.
 */
package com.smaato.sdk.core.util.fi;

public interface Supplier<T> {
    T get();
}
