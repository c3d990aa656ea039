package io.presage;

/**
 * Runs work on the threads it stands for.
 */
public interface AbbayeduMontdesCats {
    void execute(Runnable work);
}
