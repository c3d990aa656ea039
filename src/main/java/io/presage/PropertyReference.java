package io.presage;

/**
 * Names a property of an owner class by its name and getter signature.
 */
final class PropertyReference implements KProperty {
    private final Class<?> owner;
    private final String name;
    private final String signature;

    PropertyReference(Class<?> owner, String name, String signature) {
        this.owner = owner;
        this.name = name;
        this.signature = signature;
    }
}
