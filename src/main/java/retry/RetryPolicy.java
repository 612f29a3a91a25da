/*
 * Takes the last attempt's input and result, and returns the input for the next attempt.
 */
package retry;

public interface RetryPolicy<TInput, TResult> {
    TInput shouldRetry(TInput previousAttempt, TResult result);
}
