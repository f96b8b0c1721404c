// Stand-in for kotlinx.coroutines' LimitedDispatcher: queues tasks and runs them on at most `parallelism` workers of a scheduler.
package tasks;

import java.util.ArrayDeque;

import app.runner.DispatchRunnable;

public final class RunnableQueue {
    public interface Scheduler {
        void dispatch(RunnableQueue queue, Runnable task);
    }

    public final Scheduler scheduler;
    public final int parallelism;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private int running;

    public RunnableQueue(Scheduler scheduler, int parallelism) {
        this.scheduler = scheduler;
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
        scheduler.dispatch(this, new DispatchRunnable(1, this, task));
    }

    /** The next queued task, or null, in which case the calling worker is done. */
    public synchronized Runnable nextTask() {
        Runnable next = queue.poll();
        if (next == null) {
            running--;
        }
        return next;
    }
}
