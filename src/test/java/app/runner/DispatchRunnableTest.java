package app.runner;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import menu.PopupConfig;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import popup.PopupLayout;
import popup.PopupState;
import tasks.RunnableQueue;

@RunWith(RobolectricTestRunner.class)
public class DispatchRunnableTest {
    @Test
    public void batchRunsSixteenTasksThenRedispatchesAndSurvivesFailures() {
        List<Runnable> dispatched = new ArrayList<>();
        RunnableQueue queue = new RunnableQueue((q, task) -> dispatched.add(task), 1);
        List<Integer> ran = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            int index = i;
            queue.dispatch(() -> {
                ran.add(index);
                if (index == 3) throw new IllegalStateException("task fails");
            });
        }
        assertEquals(1, dispatched.size());
        dispatched.get(0).run();
        assertEquals(16, ran.size());
        assertEquals(2, dispatched.size());
        assertSame(dispatched.get(0), dispatched.get(1));
        dispatched.get(1).run();
        assertEquals(20, ran.size());
        assertEquals(Integer.valueOf(19), ran.get(19));
        assertEquals(2, dispatched.size());
    }

    @Test
    public void overflowPopupShownOnlyWhileViewAttached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopupState state = new PopupState();
        state.config = new PopupConfig();
        List<PopupConfig> modeChanges = new ArrayList<>();
        state.config.callback = modeChanges::add;
        state.view = new View(activity);
        PopupLayout popup = new PopupLayout();
        popup.anchor = state.view;
        state.pendingRunnable = new DispatchRunnable(2, state, popup);
        state.pendingRunnable.run();
        assertFalse(popup.isShowing());
        assertNull(state.shownPopup);
        assertNull(state.pendingRunnable);
        activity.setContentView(state.view);
        new DispatchRunnable(2, state, popup).run();
        assertTrue(popup.isShowing());
        assertSame(popup, state.shownPopup);
        assertEquals(2, modeChanges.size());
    }
}
