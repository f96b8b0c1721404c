/*
 * Carries an immutable int id and a volatile pinned flag, so other threads read pinned through
 * isPinned without locking.
 */
package app.task;

/**
 * What tasks are keyed by. Tasks of one key share its id; while the key is pinned (e.g. inside a
 * transaction) its tasks stay on the worker that ran the last one.
 */
public class Key {
   public final int id;
   public volatile boolean pinned;

   public Key(int id) {
      this.id = id;
   }

   public boolean isPinned() {
      return this.pinned;
   }
}
