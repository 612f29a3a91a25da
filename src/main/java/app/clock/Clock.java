package app.clock;

/**
 * Source of the current wall-clock time.
 */
public interface Clock {
    long currentTimeMillis();
}
