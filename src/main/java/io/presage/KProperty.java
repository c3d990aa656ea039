package io.presage;

/**
 * Describes a property of a class.
 */
interface KProperty {
}
