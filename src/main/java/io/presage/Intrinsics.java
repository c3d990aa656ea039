package io.presage;

class Intrinsics {
    Intrinsics() {}

    static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
