package io.presage;

/**
 * Names a property of an owner class by its name and getter signature; nothing reads them back.
 */
final class PropertyReference implements KProperty {
    /**
     * Every instance is alike, whatever owner, name or signature it is given.
     */
    PropertyReference(Class<?> owner, String name, String signature) {
    }
}
