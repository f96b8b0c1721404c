// Stand-in for kotlinx.coroutines' LimitedDispatcher: queues tasks and runs them on at most `parallelism` workers of
// the dispatcher it limits.
package kotlinx.coroutines.internal;

import java.util.ArrayDeque;

import app.runner.DispatchRunnable;

public final class LimitedDispatcher {
    public interface Dispatcher {
        void dispatch(LimitedDispatcher context, Runnable task);
    }

    public final Dispatcher dispatcher;
    public final int parallelism;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private int running;

    public LimitedDispatcher(Dispatcher dispatcher, int parallelism) {
        this.dispatcher = dispatcher;
        this.parallelism = parallelism;
    }

    /** Queues task; starts a worker (DispatchRunnable kind 1) when fewer than parallelism run. */
    public void dispatch(Runnable task) {
        synchronized (this) {
            if (running >= parallelism) {
                queue.add(task);
                return;
            }
            running++;
        }
        // kotlinx.coroutines queues every task and starts the worker with the queue head, but this
        // stub passes the new task straight to the worker.
        dispatcher.dispatch(this, new DispatchRunnable(1, this, task));
    }

    /** The next queued task, or null, in which case the calling worker is done. */
    public synchronized Runnable obtainTaskOrDeallocateWorker() {
        Runnable next = queue.poll();
        if (next == null) {
            running--;
        }
        return next;
    }
}
