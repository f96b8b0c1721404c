/*
 * Opens the multiview activity through the plugin's openMultiview method call with two stream
 * entries, then checks slot layout, focus movement, error retry with its per-slot counter, and the
 * deferred start that runs after stop. JUnit builds a new instance for each test method, so the
 * constructor gives every test its own activity. It also idles the main looper so that posted
 * start-up work has run before any test looks at the players.
 */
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

import androidx.media3.common.PlaybackException;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayerImpl;

@RunWith(RobolectricTestRunner.class)
public class NativeMultiviewActivityTest {
    private final Dart dart = new Dart();
    private final ActivityController<NativeMultiviewActivity> controller;
    private final NativeMultiviewActivity act;

    public NativeMultiviewActivityTest() {
        // The Dart helper delivers the method call; the plugin starts the activity from the main
        // activity, and that recorded intent is used to build it here.
        dart.call("openMultiview", "streams", asList(Dart.map("url", "http://one"), Dart.map("url", "http://two")));
        controller = Robolectric.buildActivity(NativeMultiviewActivity.class, shadowOf(dart.main).getNextStartedActivity()).setup();
        act = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoEntriesPlayInTwoSlotsFittedToTheirVideoSize() {
        // State 3 is Player.STATE_READY: each slot's player is playing its own stream, in entry
        // order.
        assertEquals(2, act.slots.size());
        for (int i = 0; i < 2; i++) {
            ExoPlayerImpl player = act.players.get(i);
            assertEquals(i == 0 ? "http://one" : "http://two", player.mediaItem.localConfiguration.uri.toString());
            assertTrue(player.getPlayWhenReady());
            assertEquals(3, player.getPlaybackState());
        }
        // A 400x100 video is 4:1, so the view in slot 1 takes the slot's full width and a quarter
        // of it as height; a 400-wide slot would give 400x100.
        act.players.get(1).reportVideoSize(new VideoSize(400, 100));
        shadowOf(Looper.getMainLooper()).idle();
        View video = act.slots.get(1).getChildAt(0);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) video.getLayoutParams();
        assertEquals(act.slots.get(1).getLayoutParams().width, lp.width);
        assertEquals(lp.width / 4, lp.height);
        // Moving right hands focus to slot 1, shown by its foreground highlight, and slot 0 loses
        // its highlight.
        act.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        assertNull(act.slots.get(0).getForeground());
        assertNotNull(act.slots.get(1).getForeground());
    }

    @Test
    public void errorsRetryAfterASecondAndAHalfUntilTheLimitAndReadyResetsTheCount() {
        ExoPlayerImpl player = act.players.get(0);
        // An error raises slot 0's count in cache to 1 at once; 1500 ms later the slot is READY
        // again and the count is back to 0.
        player.reportError(new PlaybackException("gone", null, 0));
        assertEquals(1, act.cache.get(0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(3, player.getPlaybackState());
        assertEquals(0, act.cache.get(0));
        // Setting the count to maxChannels puts the slot at its limit, so the next error schedules
        // no retry and the player stays IDLE (1) even after five seconds.
        act.cache.put(0, act.maxChannels);
        player.reportError(new PlaybackException("gone", null, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, player.getPlaybackState());
    }

    @Test
    public void theDeferredStartDoesNothingOnceStoppedUntilStartedAgain() {
        // The player is stopped by hand after the activity stops, so an IDLE state afterwards
        // shows that the deferred task did not restart it.
        controller.pause().stop();
        ExoPlayerImpl player = act.players.get(0);
        player.stop();
        // The task is run directly rather than waiting on the looper, so the test controls exactly
        // when it fires.
        new TaskRunnable(16, act, player).run();
        assertEquals(1, player.getPlaybackState());
        // Once the activity is restarted and resumed, the same task prepares and plays the player
        // again, reaching READY.
        controller.restart().resume();
        new TaskRunnable(16, act, player).run();
        assertEquals(3, player.getPlaybackState());
    }
}
