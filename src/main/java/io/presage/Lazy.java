package io.presage;

/**
 * A value computed on first use and kept.
 */
interface Lazy {
    Object getValue();
}
