/*
 * Checks the plugin's method-channel contract end to end under Robolectric. openPlayer starts
 * NativeVideoActivity with the call's data, and remote commands reach that full-screen player
 * while its position reports flow back to Dart. An embedded player passes to the full-screen
 * activity through PlayerHandoff and back again. Every call goes through Dart.call, so work the
 * plugin posts to the main looper has already run when the assertions look.
 */
package player;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fensatec.native_video.NativeVideoActivity;

import handoff.PlayerHandoff;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import androidx.media3.exoplayer.ExoPlayerImpl;

@RunWith(RobolectricTestRunner.class)
public class NativeVideoPluginTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets a fresh MainActivity and
     * plugin.
     */
    private final Dart dart = new Dart();

    private NativeVideoActivity startedPlayer() {
        // Pops the intent that openPlayer started; if no activity was started this is null and the
        // next line fails with a NullPointerException.
        Intent intent = shadowOf(dart.main).getNextStartedActivity();
        assertEquals(NativeVideoActivity.class.getName(), intent.getComponent().getClassName());
        // The full-screen activity is built from that same intent, so it reads the extras
        // openPlayer put there.
        return Robolectric.buildActivity(NativeVideoActivity.class, intent).setup().get();
    }

    @Test
    public void openPlayerHandsTheChannelsOverAndOpensTheSelectedOne() {
        dart.call("openPlayer", "live", true, "selected_channel", 1, "title", "TV",
                "channels", asList(Dart.map("number", 1, "name", "A", "url", "http://a"), Dart.map("number", 2, "name", "B", "url", "http://b", "category", "7")),
                "categories", asList(Dart.map("id", "7", "title", "News")),
                "epg", asList(Dart.map("title", "Show", "start_ms", 1000L, "stop_ms", 2000), Dart.map("title", "Unknown slot")));
        NativeVideoActivity act = startedPlayer();
        assertTrue(act.live);
        assertEquals("http://b", act.currentUrl);
        // The Integer number 2 comes through as the String "2".
        assertEquals("2", act.channels.get(1).number);
        // Categories land in the static PlaybackState.categories, not on the activity, so they
        // outlive this test.
        assertEquals("7", PlaybackState.categories.get(0).id);
        // The Integer 2000 is read as the long 2000.
        assertEquals(2000L, act.epgPrograms.get(0).stopTime);
        // A slot without start_ms gets 0.
        assertEquals(0L, act.epgPrograms.get(1).startTime);
    }

    @Test
    public void remoteCommandsReachTheFullScreenPlayerAndPositionsReachDart() {
        dart.call("openPlayer", "url", "http://vod");
        NativeVideoActivity act = startedPlayer();
        ExoPlayerImpl player = (ExoPlayerImpl) act.player;
        // Level 75 out of 100 reaches the player as volume 0.75.
        dart.call("wpVolume", "command", "set", "level", 75);
        assertEquals(0.75F, player.volume, 1e-6);
        dart.call("wpCommand", "command", "pause");
        assertFalse(player.getPlayWhenReady());
        // emitPosition is called directly; the looper idle that follows runs whatever it posted,
        // so the report is in the sent list.
        NativeVideoActivity.emitPosition(act);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("wpTransport", dart.lastSent().method);
        // The report sent after a pause carries playing=false.
        assertEquals(Boolean.FALSE, dart.lastSent().<Boolean>argument("playing"));
        dart.call("wpClose");
        assertTrue(act.isFinishing());
    }

    @Test
    public void theEmbeddedPlayerIsDrivenAndHandedOver() {
        dart.call("embedPlayer", "url", "http://e", "autoplay", true, "width", 320, "height", 180);
        // embedPlayer starts no activity; the player lives on the plugin's host.
        ExoPlayerImpl player = dart.plugin.host.player;
        assertEquals("http://e", player.mediaItem.localConfiguration.uri.toString());
        // No tracks have been reported yet, so the reply is an empty list rather than null.
        assertEquals(asList(), dart.call("getAudioTracks"));
        // With handover set, the embedded player itself goes into PlayerHandoff.sharedPlayer for
        // the full-screen activity to take, rather than a new player being made.
        dart.call("openPlayer", "url", "http://e", "live", true, "handover", true);
        assertSame(player, PlayerHandoff.sharedPlayer);
        ActivityController<NativeVideoActivity> opened = Robolectric.buildActivity(NativeVideoActivity.class, shadowOf(dart.main).getNextStartedActivity()).setup();
        NativeVideoActivity act = opened.get();
        assertEquals("http://e", act.currentUrl);
        assertSame(player, act.player);
        // The full-screen activity points the same player at its own videoView.
        assertSame(act.videoView, player.surfaceView);
        // After disposePlayers, commands still reach the player that the full-screen activity
        // holds.
        dart.call("disposePlayers");
        dart.call("wpCommand", "command", "pause");
        assertFalse(player.getPlayWhenReady());
        dart.call("wpCommand", "command", "play");
        opened.pause().stop().destroy();
        // Left playing in the hand-off slot; a new embedded surface adopts it.
        assertTrue(player.getPlayWhenReady() && player.getPlaybackState() == 3);
        // Embedding the same url again reuses the player from the hand-off slot and points it at
        // the host's new surface.
        dart.call("embedPlayer", "url", "http://e", "autoplay", true, "width", 320, "height", 180);
        assertSame(player, dart.plugin.host.player);
        assertSame(dart.plugin.host.surfaceView, player.surfaceView);
    }

    @Test
    public void unknownMethodsAreNotImplemented() {
        // A method the plugin does not know answers notImplemented, which Dart.call turns into
        // this string.
        assertEquals("notImplemented", dart.call("noSuchMethod"));
    }
}
