/*
 * Wraps one HandlerThread and its Handler: start creates both, and quit stops the looper thread.
 * Both methods are synchronized on the worker, and quit on a worker that never started or already
 * quit does nothing.
 */
package app.task;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One pool thread. Tasks are posted to handler; onIdle runs on the thread after each task.
 */
public final class Worker {
   public final String name;
   public final int priority;
   public HandlerThread thread;
   public Handler handler;
   public PendingTask lastTask;
   public Runnable onIdle;

   public Worker(String name, int priority) {
      this.name = name;
      this.priority = priority;
   }

   public synchronized void start(Runnable onIdle) {
      this.onIdle = onIdle;
      this.thread = new HandlerThread(this.name, this.priority);
      this.thread.start();
      // getLooper blocks until the new thread has prepared its looper, so handler is ready when
      // start returns.
      this.handler = new Handler(this.thread.getLooper());
   }

   public synchronized void quit() {
      if (this.thread != null) {
         this.thread.quit();
         // handler is not cleared here and still refers to the quit looper.
         this.thread = null;
      }
   }
}
