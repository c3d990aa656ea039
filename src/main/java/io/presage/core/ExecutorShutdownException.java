package io.presage.core;

/**
 * Thrown when a task is handed an executor that is already shut down.
 */
public final class ExecutorShutdownException extends RuntimeException {
}
