/*
 * Runs queued jobs on a fixed set of worker threads and keeps jobs that share a key on one worker
 * at a time. dispatch takes the first job a worker may run, marks the worker busy, records it as
 * the key's owner and posts the job to the worker's handler. start gives each worker a kind-1
 * TaskRunnable that returns it to idle and offers the queue again.
 */
package app.task;

import app.ref.KeyRef;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public final class WorkerPool implements Pool {
   public final Serializable queue;
   public final Serializable idleWorkers;
   public final Serializable busyWorkers;
   public final Serializable keyedWorkers;
   public final Object namePrefix;
   public final int workerCount;
   public final int threadPriority;

   public WorkerPool(int workerCount, int threadPriority) {
      this.queue = new LinkedList<>();
      this.idleWorkers = new HashSet<>();
      this.busyWorkers = new HashSet<>();
      this.keyedWorkers = new HashMap<>();
      this.namePrefix = "Sqflite";
      this.workerCount = workerCount;
      this.threadPriority = threadPriority;
   }

   @Override
   public synchronized void stopAll() {
      // Asks every worker to quit; the queue and the worker sets are left as they are.
      for (Worker worker : (HashSet<Worker>) this.idleWorkers) {
         worker.quit();
      }
      for (Worker worker : (HashSet<Worker>) this.busyWorkers) {
         worker.quit();
      }
   }

   @Override
   public void enqueue(Key key, Runnable runnable) {
      // A null key gives a null ref, so the task can run on any worker.
      KeyRef ref = key == null ? null : new KeyRef(1, key);
      PendingTask task = new PendingTask(ref, runnable);
      synchronized (this) {
         ((LinkedList) this.queue).add(task);
         // Iterates a copy because dispatch removes each worker that takes a task from
         // idleWorkers.
         for (Iterator<Worker> iterator = new HashSet<>((HashSet<Worker>) this.idleWorkers).iterator(); iterator.hasNext();) {
            this.dispatch(iterator.next());
         }
      }
   }

   public synchronized PendingTask pollRequest(Worker worker) {
      ListIterator iterator = ((LinkedList) this.queue).listIterator();
      Worker owner;
      PendingTask task;
      // Skips tasks whose key is owned by another worker: with [A keyed to worker 2, B unkeyed],
      // worker 1 gets B and A waits. Returns null when no task is eligible.
      do {
         owner = null;
         if (!iterator.hasNext()) {
            return null;
         }
         task = (PendingTask) iterator.next();
         if (task.key() != null) {
            owner = (Worker) ((HashMap) this.keyedWorkers).get(task.key());
         }
      } while (owner != null && owner != worker);
      iterator.remove();
      return task;
   }

   public synchronized void dispatch(Worker worker) {
      PendingTask task = this.pollRequest(worker);
      if (task != null) {
         ((HashSet) this.busyWorkers).add(worker);
         ((HashSet) this.idleWorkers).remove(worker);
         // Claiming the key makes later tasks with it wait for this worker until its release drops
         // the mapping.
         if (task.key() != null) {
            ((HashMap) this.keyedWorkers).put(task.key(), worker);
         }
         worker.handler.post(new TaskRunnable(0, worker, task));
      }
   }

   @Override
   public synchronized void start() {
      for (int index = 0; index < this.workerCount; index++) {
         String name = (String) this.namePrefix + index;
         Worker worker = new Worker(name, this.threadPriority);
         worker.start(new TaskRunnable(this, worker));
         ((HashSet) this.idleWorkers).add(worker);
      }
   }

   public WorkerPool(Integer namePrefix, int workerCount, Boolean queue, Integer idleWorkers, int threadPriority, Integer busyWorkers, Boolean keyedWorkers) {
      this.namePrefix = namePrefix;
      this.workerCount = workerCount;
      this.queue = queue;
      this.idleWorkers = idleWorkers;
      this.threadPriority = threadPriority;
      this.busyWorkers = busyWorkers;
      this.keyedWorkers = keyedWorkers;
   }
}
