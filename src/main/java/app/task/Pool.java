/*
 * Contract for a worker pool: start it, queue keyed runnables, stop all.
 */
package app.task;

/**
 * A pool of worker threads running keyed tasks.
 */
public interface Pool {
   void start();

   void stopAll();

   void enqueue(Key key, Runnable runnable);
}
