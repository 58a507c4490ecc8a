/*
 * Runs a task's background work on a scheduler and delivers its progress and its result on the
 * main thread. The constructor wires four callbacks that share this object's fields. The source
 * stores the emitter and the result of doInBackground, then completes. After that,
 * onCompleteAction hands the stored result to onPostExecute. publishProgress sends values through
 * the stored emitter, and onProgressConsumer passes them to onProgressUpdate. An error is only
 * logged, and onPostExecute is not called in that case.
 */
package app.core;

import io.reactivex.annotations.NonNull;

public abstract class AsyncLoader<Params, Progress, Result> {
    public BackpressureMode backpressure;
    public SubscribeAction<Progress[]> source;
    public Params[] params;
    public Consumer<Progress[]> onProgressConsumer;
    public Consumer<Throwable> onErrorConsumer;
    public CompletionAction onCompleteAction;
    public Emitter<Progress[]> emitter;
    public Disposable disposable;
    public Result result;

    public AsyncLoader() {
        this.backpressure = BackpressureMode.BUFFER;
        this.source = new SubscribeAction<Progress[]>() {
            public void subscribe(@NonNull Emitter<Progress[]> emitter) throws Exception {
                // The emitter is stored so that publishProgress, called from inside
                // doInBackground, can emit; until the first subscribe it is null, and progress
                // published then is dropped.
                AsyncLoader.this.emitter = emitter;
                try {
                    // The result is kept in a field instead of being emitted, because the stream
                    // carries only progress arrays; onCompleteAction reads the field on
                    // completion.
                    AsyncLoader.this.result = AsyncLoader.this.doInBackground(AsyncLoader.this.params);
                    emitter.onComplete();
                } catch (Exception ex) {
                    emitter.onError(ex);
                }

            }
        };
        this.onProgressConsumer = new Consumer<Progress[]>() {
            public void accept(@NonNull Progress[] ts) throws Exception {
                AsyncLoader.this.onProgressUpdate(ts);
            }
        };
        this.onErrorConsumer = new Consumer<Throwable>() {
            public void accept(@NonNull Throwable e) throws Exception {
                Logger2.log("RxTask onError", e);
            }
        };
        this.onCompleteAction = new CompletionAction() {
            public void run() throws Exception {
                AsyncLoader.this.onPostExecute(AsyncLoader.this.result);
            }
        };
    }

    public void onPreExecute() {
    }

    @SafeVarargs
    public final void publishProgress(Progress... progress) {
        if (emitter != null) {
            emitter.onNext(progress);
        }

    }

    public void onProgressUpdate(Progress... values) {
    }

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncLoader<Params, Progress, Result> execute(Params... params) {
        this.executeOnScheduler(IoScheduler.getInstance(), params);
        return this;
    }

    @SafeVarargs
    public final AsyncLoader<Params, Progress, Result> executeOnScheduler(Scheduler scheduler, Params... params) {
        // Executing again first disposes the previous subscription, so the earlier run's progress
        // and completion are no longer delivered.
        if (disposable != null) {
            disposable.dispose();
        }

        this.params = params;
        // Runs on the calling thread, before the work is handed to the scheduler.
        onPreExecute();
        disposable = Observables.create(source, backpressure)
                .subscribeOn(scheduler)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(onProgressConsumer, onErrorConsumer, onCompleteAction);

        return this;
    }

    /** True until the first execute: a task runs once. */
    public boolean canExecute() {
        return disposable == null;
    }

    public boolean isCancelled() {
        // Also true before the first execute, when there is no subscription yet.
        return disposable == null || disposable.isDisposed();
    }

    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }

    }
}
