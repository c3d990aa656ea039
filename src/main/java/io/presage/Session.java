package io.presage;

/**
 * The display session an ad batch is loaded for.
 */
public final class Session {
    private final String id;

    public Session(String id) {
        this.id = id;
    }

    /**
     * Returns the bare id with nothing added, or null if the session was built with null.
     */
    @Override
    public String toString() {
        return id;
    }
}
