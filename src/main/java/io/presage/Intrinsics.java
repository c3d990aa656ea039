/*
 * Compares with equals, treating two nulls as equal.
 */
package io.presage;

final class Intrinsics {
    private Intrinsics() {}

    static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
