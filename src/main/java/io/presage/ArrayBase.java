package io.presage;

/**
 * Base of the array helpers.
 */
class ArrayBase {
}
