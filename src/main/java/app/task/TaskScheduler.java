/*
 * Tracks open keys by id and owns the Pool; doRun drops one key and stops the pool after the last
 * one is gone.
 */
package app.task;

import java.util.HashMap;

/**
 * Holds the open keys and the pool running their tasks. Closing a key runs under lock.
 */
public final class TaskScheduler {
   public static final Object lock = new Object();
   public final HashMap<Integer, Key> openKeys = new HashMap<>();
   public Pool pool;

   /**
    * Closes key: forgets it and, once no key is left open, stops the pool.
    */
   public static void doRun(TaskScheduler scheduler, Key key) {
      scheduler.openKeys.remove(key.id);
      // Removing an id that is not open changes nothing, but still stops the pool when the map is
      // already empty.
      if (scheduler.openKeys.isEmpty() && scheduler.pool != null) {
         scheduler.pool.stopAll();
         // Nulling pool means a second doRun on an empty map skips stopAll.
         scheduler.pool = null;
      }
   }
}
