package io.presage;

/**
 * Intrinsics' equality check under the name its callers use.
 */
final class Objects2 extends Intrinsics {
    private Objects2() {}
}
