package io.presage;

/**
 * Marks collections and iterators that refuse changes.
 */
interface ReadOnlyMarker {
}
