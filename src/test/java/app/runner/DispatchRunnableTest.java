/*
 * Robolectric tests of queued dispatch. The first test drives a LimitedDispatcher with parallelism
 * 1, which runs tasks in batches through one reusable worker runnable. The second checks that
 * DispatchRunnable kind 2 opens an ActionMenuPresenter's overflow popup only once its anchor view
 * is in a window.
 */
package app.runner;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.ActionMenuPresenter;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.internal.LimitedDispatcher;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    @Test
    public void batchRunsSixteenTasksThenRedispatchesAndSurvivesFailures() {
        List<Runnable> dispatched = new ArrayList<>();
        // The lambda records each worker the dispatcher hands out instead of running it, so the
        // test runs every batch by hand.
        LimitedDispatcher queue = new LimitedDispatcher((q, task) -> dispatched.add(task), 1);
        List<Integer> ran = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            int index = i;
            queue.dispatch(() -> {
                ran.add(index);
                if (index == 3) throw new IllegalStateException("task fails");
            });
        }
        // Twenty dispatches yield a single worker, because with parallelism 1 later tasks only
        // queue behind it.
        assertEquals(1, dispatched.size());
        dispatched.get(0).run();
        // One run stops after 16 tasks and re-dispatches the same worker for the remaining 4. Task
        // 3 throws during this run, yet the batch still goes on to 16.
        assertEquals(16, ran.size());
        assertEquals(2, dispatched.size());
        assertSame(dispatched.get(0), dispatched.get(1));
        dispatched.get(1).run();
        assertEquals(20, ran.size());
        assertEquals(Integer.valueOf(19), ran.get(19));
        // Once the queue is empty the worker is not dispatched again.
        assertEquals(2, dispatched.size());
    }

    @Test
    public void overflowPopupShownOnlyWhileViewAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionMenuPresenter presenter = new ActionMenuPresenter();
        presenter.menu = new MenuBuilder();
        List<MenuBuilder> modeChanges = new ArrayList<>();
        presenter.menu.callback = modeChanges::add;
        presenter.menuView = new View(activity);
        MenuPopupHelper popup = new MenuPopupHelper();
        popup.anchorView = presenter.menuView;
        presenter.postedOpenRunnable = new DispatchRunnable(2, presenter, popup);
        // While the menu view is detached the run shows nothing, keeps no popup and clears
        // postedOpenRunnable.
        presenter.postedOpenRunnable.run();
        assertFalse(popup.isShowing());
        assertNull(presenter.overflowPopup);
        assertNull(presenter.postedOpenRunnable);
        // Setting the view as content attaches it to a window, which the second run needs in order
        // to show the popup.
        activity.setContentView(presenter.menuView);
        new DispatchRunnable(2, presenter, popup).run();
        assertTrue(popup.isShowing());
        assertSame(popup, presenter.overflowPopup);
        // Across the two runs the menu callback is expected to be called twice.
        assertEquals(2, modeChanges.size());
    }
}
