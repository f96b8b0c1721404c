/*
 * Robolectric tests of WorkerPool and CallbackTask on real threads. They cover per-key ordering
 * and exclusivity, a pinned key staying on one worker, worker shutdown when the scheduler's last
 * open key closes, and delivery of a callable's result, or null after a throw, on the owner
 * handler's thread. Latches gate each task so the test decides when it may finish. Every wait is
 * capped at ten seconds, so a stuck pool fails instead of hanging.
 */
package app.task;

import static org.junit.Assert.*;

import android.os.Handler;
import android.os.HandlerThread;
import androidx.core.util.Consumer;
import io.flutter.plugin.common.MethodChannel;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkerPoolTest {
   private static void await(CountDownLatch latch) throws InterruptedException {
      assertTrue(latch.await(10, TimeUnit.SECONDS));
   }

   /** Waits for gate, then logs its thread and counts done down. */
   private static Runnable step(CountDownLatch gate, List<String> log, CountDownLatch done) {
      return () -> {
         // The short sleep keeps each task running a moment after its gate opens, so overlapping
         // tasks of one key have time to show up.
         try { gate.await(); Thread.sleep(2); } catch (InterruptedException e) { throw new RuntimeException(e); }
         log.add(Thread.currentThread().getName());
         done.countDown();
      };
   }

   @Test
   public void tasksOfOneKeyRunInOrderAloneWhileOtherKeysUseOtherWorkers() throws Exception {
      WorkerPool pool = new WorkerPool(3, 0);
      pool.start();
      Key a = new Key(1);
      CountDownLatch release = new CountDownLatch(1), other = new CountDownLatch(1), done = new CountDownLatch(8);
      // This first task of key a blocks on release and holds one worker.
      pool.enqueue(a, step(release, new ArrayList<>(), new CountDownLatch(1)));
      pool.enqueue(new Key(2), other::countDown);
      // Key 2's task finishes while a is still blocked, which shows that other keys proceed on
      // another worker.
      await(other);
      List<Integer> order = new CopyOnWriteArrayList<>();
      AtomicInteger active = new AtomicInteger(), overlaps = new AtomicInteger();
      for (int i = 0; i < 8; i++) {
         int index = i;
         // Eight more tasks of key a queue behind the blocked one; active counts how many run at
         // the same time.
         pool.enqueue(a, () -> {
            if (active.incrementAndGet() > 1) overlaps.incrementAndGet();
            order.add(index);
            step(release, new ArrayList<>(), done).run();
            active.decrementAndGet();
         });
      }
      // Releasing lets all nine tasks of key a run; done counts only the last eight.
      release.countDown();
      await(done);
      // No overlap plus index order means tasks of one key run one at a time, in the order they
      // were queued.
      assertEquals(0, overlaps.get());
      assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7), order);
      pool.stopAll();
   }

   @Test
   public void pinnedKeyStaysOnItsWorker() throws Exception {
      WorkerPool pool = new WorkerPool(3, 0);
      pool.start();
      Key key = new Key(1);
      // A pinned key must go back to the worker that first ran it.
      key.pinned = true;
      List<String> keyed = new CopyOnWriteArrayList<>(), others = new CopyOnWriteArrayList<>();
      CountDownLatch gate0 = new CountDownLatch(1), gate1 = new CountDownLatch(1), gate2 = new CountDownLatch(1);
      CountDownLatch first = new CountDownLatch(1), two = new CountDownLatch(2), last = new CountDownLatch(2);
      CountDownLatch taken = new CountDownLatch(1);
      // The key's task waits on gate0 and the two unkeyed tasks wait on gate1, which takes all
      // three workers.
      pool.enqueue(key, step(gate0, keyed, first));
      pool.enqueue(null, step(gate1, others, two));
      pool.enqueue(null, step(gate1, others, two));
      // The key's worker takes this one next, so it is busy when the key's next task comes.
      Runnable busy = step(gate2, others, last);
      pool.enqueue(null, () -> { taken.countDown(); busy.run(); });
      gate0.countDown();
      await(first);
      // taken confirms that the key's worker, now free, is running the busy task.
      await(taken);
      // The key's second task arrives while its own worker is busy, so it has to wait for that
      // worker.
      pool.enqueue(key, step(gate0, keyed, last));
      gate1.countDown();
      await(two);
      // The pause gives a freed worker time to take the key's task if pinning failed.
      Thread.sleep(100);
      assertEquals(1, keyed.size()); // the two freed workers left it alone
      gate2.countDown();
      await(last);
      // Both keyed entries are thread names, so equality means one worker ran both tasks.
      assertEquals(keyed.get(0), keyed.get(1));
      pool.stopAll();
   }

   @Test
   public void closingTheLastKeyStopsTheWorkersAndCompletesWithNull() throws Exception {
      WorkerPool pool = new WorkerPool(2, 0);
      pool.start();
      List<HandlerThread> threads = new ArrayList<>();
      // Threads are collected while every worker is idle, so each one's end can be checked after
      // the close.
      for (Worker worker : (Set<Worker>) pool.idleWorkers) threads.add(worker.thread);
      TaskScheduler scheduler = new TaskScheduler();
      Key key = new Key(7);
      scheduler.openKeys.put(7, key);
      scheduler.pool = pool;
      Object[] result = {"unset", null};
      // Running this CallbackTask closes key 7, the scheduler's only open key.
      new CallbackTask(scheduler, key, new MethodChannel.Result() {
         public void success(Object value) {
            result[0] = value;
            // Records whether success runs while TaskScheduler.lock is held.
            result[1] = Thread.holdsLock(TaskScheduler.lock);
         }
         public void error(String code, String message, Object details) {}
         public void notImplemented() {}
      }).run();
      // The result must be null and must arrive outside the lock.
      assertArrayEquals(new Object[] {null, false}, result);
      for (HandlerThread thread : threads) {
         // Each worker thread must have ended within five seconds of the close.
         thread.join(5000);
         assertFalse(thread.isAlive());
      }
   }

   @Test
   public void resultAndNullAfterThrowArriveOnHandlerThread() throws Exception {
      HandlerThread reply = new HandlerThread("reply");
      reply.start();
      List<Object> results = new CopyOnWriteArrayList<>();
      CountDownLatch done = new CountDownLatch(2);
      // One callable returns a value and the other throws; both must still produce a callback.
      for (Callable callable : new Callable[] {() -> "ok", () -> { throw new Exception("boom"); }}) {
         CallbackTask task = new CallbackTask();
         // The owner handler's looper decides which thread runs the callback.
         task.owner = new Handler(reply.getLooper());
         task.task = callable;
         task.callback = (Consumer<Object>) value -> {
            results.add(value + "@" + Thread.currentThread().getName());
            done.countDown();
         };
         task.run();
      }
      await(done);
      // The throw arrives as null, and both callbacks ran on the reply thread.
      assertEquals(Arrays.asList("ok@reply", "null@reply"), results);
      reply.quit();
   }
}
