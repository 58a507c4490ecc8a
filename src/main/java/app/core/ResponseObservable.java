/*
 * Turns a stream of RawHttpResponse items into a stream of their bodies. Each successful response
 * forwards its body. The first unsuccessful one becomes a LegacyWrapper error and sets terminated.
 * After that, onComplete is dropped and any later onError goes to RxPlugins instead of the
 * downstream observer.
 */
package app.core;

public final class ResponseObservable<T> extends IntervalObservable<T> {
  public final IntervalObservable<RawHttpResponse<T>> source;

  public ResponseObservable(IntervalObservable<RawHttpResponse<T>> source) {
    this.source = source;
  }

  @Override public void subscribeActual(Observer<? super T> observer) {
    source.subscribe(new ResponseObserver<>(observer));
  }

  public static class ResponseObserver<R> implements Observer<RawHttpResponse<R>> {
    public final Observer<? super R> downstream;
    public boolean terminated;

    public ResponseObserver(Observer<? super R> observer) {
      this.downstream = observer;
    }

    @Override public void onSubscribe(Disposable disposable) {
      downstream.onSubscribe(disposable);
    }

    @Override public void onNext(RawHttpResponse<R> response) {
      if (response.isSuccessful()) {
        downstream.onNext(response.body());
      } else {
        // Set before the error is delivered, so a completion or error that the source emits
        // afterwards cannot reach the downstream observer a second time.
        terminated = true;
        Throwable t = new LegacyWrapper(response);
        try {
          downstream.onError(t);
        } catch (Throwable inner) {
          // If the downstream onError itself throws, fatal errors are rethrown; others are
          // combined with the original error and routed to RxPlugins.
          Exceptions.throwIfFatal(inner);
          RxPlugins.onError(new CompositeException(t, inner));
        }
      }
    }

    @Override public void onComplete() {
      if (!terminated) {
        downstream.onComplete();
      }
    }

    @Override public void onError(Throwable throwable) {
      if (!terminated) {
        downstream.onError(throwable);
      } else {
        // An error arriving after onNext already reported one breaks the Rx contract;
        // hand it to the global error handler wrapped in an assertion error.
        AssertionError assertionError = new AssertionError(
            "This should never happen! Report as a bug with the full stacktrace.");
        assertionError.initCause(throwable);
        RxPlugins.onError(assertionError);
      }
    }
  }
}
