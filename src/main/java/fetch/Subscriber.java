package fetch;

/**
 * Receives the outcome of a {@link FetchResult}.
 */
public interface Subscriber<T> {
    void onNext(T value);

    void onError(Throwable error);
}
