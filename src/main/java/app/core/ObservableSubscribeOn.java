/*
 * Moves the subscription to the upstream source onto a Scheduler. subscribeActual first gives the
 * downstream a SubscribeOnObserver. It then schedules a SubscribeTask, which subscribes the source
 * to that observer on the scheduler's thread. Events pass straight through to the downstream on
 * whatever thread the source emits them.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReference;

/**
 * 在指定的调度器上订阅上游数据源
 */
public final class ObservableSubscribeOn<T> extends Observable<T, T> {
  public final Scheduler scheduler;

  public ObservableSubscribeOn(ObservableSource2<T> source, Scheduler scheduler) {
    super(source);
    this.scheduler = scheduler;
  }

  @Override
  public void subscribeActual(NotificationObserver<? super T> observer) {
    final SubscribeOnObserver<T> parent = new SubscribeOnObserver<T>(observer);

    // The downstream gets its disposable before anything is scheduled, so it can cancel even
    // before the source is subscribed.
    observer.onSubscribe(parent);

    // Keeping the scheduled task in the observer itself lets dispose cancel a subscription that
    // has not run yet.
    parent.setDisposable(scheduler.scheduleDirect(new SubscribeTask(parent)));
  }

  /**
   * Holds two disposables: the scheduled task in itself through AtomicReference, and the source's
   * subscription in upstream. dispose releases both.
   */
  public static final class SubscribeOnObserver<T>
  extends AtomicReference<Disposable> implements NotificationObserver<T>, Disposable {
    public static final long serialVersionUID = 8094547886072529208L;

    public final NotificationObserver<? super T> downstream;

    public final AtomicReference<Disposable> upstream;

    public SubscribeOnObserver(NotificationObserver<? super T> observer) {
      this.downstream = observer;
      this.upstream = new AtomicReference<Disposable>();
    }

    @Override
    public void dispose() {
      DisposableHelper.dispose(upstream);
      DisposableHelper.dispose(this);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
      DisposableHelper.set(upstream, disposable);
    }

    @Override
    public boolean isDisposed() {
      // Answers from the scheduled-task slot held in this, not from upstream.
      return DisposableHelper.isDisposed(get());
    }

    @Override
    public void onError(Throwable t) {
      downstream.onError(t);
    }

    @Override
    public void onNext(T t) {
      downstream.onNext(t);
    }

    @Override
    public void onComplete() {
      downstream.onComplete();
    }

    public void setDisposable(Disposable d) {
      DisposableHelper.set(this, d);
    }
  }

  public final class SubscribeTask implements Runnable {
    public final SubscribeOnObserver<T> parent;

    public SubscribeTask(SubscribeOnObserver<T> parent) {
      this.parent = parent;
    }

    @Override
    public void run() {
      source.subscribe(parent);
    }
  }
}
