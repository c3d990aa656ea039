package io.presage;

/**
 * The array search of ArrayUtilsKt under the name its callers use.
 */
final class ArraySearch extends ArrayUtilsKt {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private ArraySearch() {}
}
