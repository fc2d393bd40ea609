package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * Runs work on an executor.
 */
public final class BackgroundTask {
    private BackgroundTask() {
    }

    /** Hands the callable to the executor; the returned future gives its result. */
    public static <T> FutureTask<T> call(Callable<T> callable, Executor executor) {
        FutureTask<T> task = new FutureTask<>(callable);
        executor.execute(task);
        return task;
    }
}
