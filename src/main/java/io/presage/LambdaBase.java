package io.presage;

/**
 * Base of the SDK's function objects; callers pass the number of arguments the function takes,
 * which nothing reads.
 */
abstract class LambdaBase {
    /**
     * Holds no state, so the arity passed changes nothing.
     */
    LambdaBase(int arity) {
    }
}
