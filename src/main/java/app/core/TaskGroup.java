package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the background jobs a screen started, so that it can cancel all of them when it goes
 * away. A job handed in after cancel is disposed at once.
 */
public class TaskGroup {
    public final List<Disposable> tasks = new ArrayList<>();
    public boolean cancelled;

    public void execute(Disposable task) {
        if (task == null) {
            return;
        }
        synchronized (this) {
            if (!cancelled) {
                tasks.add(task);
                return;
            }
        }
        task.dispose();
    }

    public void cancel() {
        List<Disposable> running;
        synchronized (this) {
            cancelled = true;
            running = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Disposable task : running) {
            task.dispose();
        }
    }
}
