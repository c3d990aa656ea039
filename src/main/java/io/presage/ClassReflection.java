package io.presage;

/**
 * The SDK's class and property descriptors: a class describes itself, and a property reference is
 * its own property.
 */
final class ClassReflection {
    private ClassReflection() {}

    /**
     * Returns its argument unchanged; propertyOf does the same.
     */
    static Class<?> kotlinClassOf(Class<?> type) {
        return type;
    }

    static KProperty propertyOf(PropertyReference reference) {
        return reference;
    }
}
