package io.presage;

/**
 * A limit on a count, and the total it allows.
 */
interface LimitSource {
    int resolveCount();

    int resolveTotal();
}
