package io.presage;

/**
 * A function of no arguments.
 */
interface Supplier2 {
    Object get();
}
