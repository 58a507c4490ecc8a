/*
 * Runs tasks one at a time, in submission order, on a single background thread, reached through a
 * process-wide instance.
 */
package app.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleThreadRunner {
    public final ExecutorService executor;
    public static final SingleThreadRunner INSTANCE = new SingleThreadRunner();

    public SingleThreadRunner(){
        executor = Executors.newSingleThreadExecutor();
    }

    public static SingleThreadRunner getInstance(){
        return INSTANCE;
    }

    public void execute(Runnable runnable){
        // Null tasks are dropped, and submission errors such as rejection after shutdown are
        // swallowed, so the caller never sees them.
        if (runnable != null) {
            try {
                executor.execute(runnable);
            } catch (Exception e){
            }
        }
    }

}
