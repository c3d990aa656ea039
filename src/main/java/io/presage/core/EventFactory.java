package io.presage.core;

/**
 * Makes the SDK's events, each named by its code.
 */
public final class EventFactory {
    private EventFactory() {
    }

    public static String create(int code) {
        // For example, code 7 gives "event 7".
        return "event " + code;
    }
}
