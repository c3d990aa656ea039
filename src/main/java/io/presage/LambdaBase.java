package io.presage;

/**
 * Base of the SDK's function objects; keeps the number of arguments the function takes.
 */
abstract class LambdaBase {
    private final int arity;

    LambdaBase(int arity) {
        this.arity = arity;
    }
}
