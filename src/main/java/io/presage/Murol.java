package io.presage;

final class Murol {
    private Murol() {}

    static String getVersion() {
        return "1.0";
    }
}
