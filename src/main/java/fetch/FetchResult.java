package fetch;

/**
 * A single-shot result: the callback given at construction produces the value for each
 * subscriber, which receives it through {@link Subscriber#onNext} or {@link Subscriber#onError}.
 */
public class FetchResult<T> {

    public interface Callback {
        void handleResult(Object subscriber);
    }

    public interface OnNext<T> {
        void onNext(T value);
    }

    private final Callback onSubscribe;

    public FetchResult(Callback onSubscribe) {
        this.onSubscribe = onSubscribe;
    }

    public void subscribe(Subscriber<? super T> subscriber) {
        onSubscribe.handleResult(subscriber);
    }

    public void subscribe(final OnNext<T> onNext) {
        subscribe(new Subscriber<T>() {
            @Override
            public void onNext(T value) {
                onNext.onNext(value);
            }

            @Override
            public void onError(Throwable error) {
                android.util.Log.e("FetchResult", "fetch failed", error);
            }
        });
    }
}
