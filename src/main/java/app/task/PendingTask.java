/*
 * Couples a Runnable with the optional KeyRef it was queued under; key() reduces that ref to its
 * Key's id, boxed as an Integer.
 */
package app.task;

import app.ref.KeyRef;

public final class PendingTask {
   public final KeyRef ref;
   public final Runnable runnable;

   public PendingTask(KeyRef ref, Runnable runnable) {
      this.ref = ref;
      this.runnable = runnable;
   }

   /**
    * The id of the task's Key, equal for every task of that Key; null when the task has none.
    */
   public Object key() {
      return this.ref == null ? null : Integer.valueOf(((Key) this.ref.value).id);
   }
}
