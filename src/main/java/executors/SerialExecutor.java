/*
 * Runs tasks one at a time on another executor: each execute queues the task and hands a
 * DispatchRunnable 12 to the executor, which takes one task from the queue.
 */
package executors;

import app.dispatch.DispatchRunnable;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SerialExecutor implements Executor {

    public final Executor executor;
    public final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public final AtomicBoolean running = new AtomicBoolean(false);

    public SerialExecutor(final Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(final Runnable task) {
        tasks.add(task);
        executor.execute(new DispatchRunnable(12, this));
    }
}
