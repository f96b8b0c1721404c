package com.fensatec.native_video;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.task.TaskRunnable;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import player.Dart;

@RunWith(RobolectricTestRunner.class)
public class NativeMultiviewActivityTest {
    private final Dart dart = new Dart();
    private final ActivityController<NativeMultiviewActivity> controller;
    private final NativeMultiviewActivity act;

    public NativeMultiviewActivityTest() {
        dart.call("openMultiview", "streams", asList(Dart.map("url", "http://one"), Dart.map("url", "http://two")));
        controller = Robolectric.buildActivity(NativeMultiviewActivity.class, shadowOf(dart.main).getNextStartedActivity()).setup();
        act = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoEntriesPlayInTwoSlotsFittedToTheirVideoSize() {
        assertEquals(2, act.slots.size());
        for (int i = 0; i < 2; i++) {
            Y.F_2 player = act.players.get(i);
            assertEquals(i == 0 ? "http://one" : "http://two", player.mediaItem.localConfiguration.uri.toString());
            assertTrue(player.u());
            assertEquals(3, player.v());
        }
        act.players.get(1).reportVideoSize(new app.media.VideoSize(400, 100));
        shadowOf(Looper.getMainLooper()).idle();
        View video = act.slots.get(1).getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) video.getLayoutParams();
        assertEquals(act.slots.get(1).getLayoutParams().width, lp.width);
        assertEquals(lp.width / 4, lp.height);
        act.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        assertNull(act.slots.get(0).getForeground());
        assertNotNull(act.slots.get(1).getForeground());
    }

    @Test
    public void errorsRetryAfterASecondAndAHalfUntilTheLimitAndReadyResetsTheCount() {
        Y.F_2 player = act.players.get(0);
        player.reportError(new R.H_2("gone", null, 0));
        assertEquals(1, act.cache.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(3, player.v());
        assertEquals(0, act.cache.get(0));
        act.cache.put(0, act.maxChannels);
        player.reportError(new R.H_2("gone", null, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, player.v());
    }

    @Test
    public void theDeferredStartDoesNothingOnceStoppedUntilStartedAgain() {
        controller.pause().stop();
        Y.F_2 player = act.players.get(0);
        player.O();
        new TaskRunnable(16, act, player).run();
        assertEquals(1, player.v());
        controller.restart().resume();
        new TaskRunnable(16, act, player).run();
        assertEquals(3, player.v());
    }
}
