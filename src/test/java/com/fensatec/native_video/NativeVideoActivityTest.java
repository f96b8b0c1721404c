/*
 * Exercises the full-screen player activity under Robolectric: VOD controls and seeking, live
 * zapping with its channel, category and EPG panels, track and format menus, subtitle cues, error
 * and stall recovery, and remote control. Each test opens an activity through open(), which builds
 * the intent with url, live and poster extras, and reaches the Media3 player as an ExoPlayerImpl.
 * PlaybackState is static and shared between activities, so reset() clears it before every test,
 * and lineups and EPG entries are loaded into it before an activity opens. Time moves only by
 * idling the main looper, except in the stall check, which also needs real sleeps.
 */
package com.fensatec.native_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import player.ActivityAction;
import player.Category;
import player.Channel;
import player.EpgProgram;
import player.MenuOption;
import player.PlaybackState;
import player.PlayerCommandRunnable;
import player.PosterUpdater;
import player.SeekBarListener;
import player.ThumbnailLoader;
import player.WpBindRunnable;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlayerImpl;

@RunWith(RobolectricTestRunner.class)
public class NativeVideoActivityTest {
    /**
     * Resource ids of the pause and play drawables, compared with the id that the play button's
     * current drawable was created from.
     */
    private static final int PAUSE_ICON = 2131230816;
    private static final int PLAY_ICON = 2131230817;

    @Before
    public void reset() {
        // PlaybackState and transportListener are static, so values set by one test would
        // otherwise reach the next; each test starts on channel 0 with an empty EPG list.
        PlaybackState.reset();
        PlaybackState.setSelectedChannel(0);
        PlaybackState.setEpgEntries(new ArrayList());
        NativeVideoActivity.transportListener = null;
    }

    private static NativeVideoActivity open(boolean live, String poster) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NativeVideoActivity.class)
                .putExtra("url", "http://tv/start.m3u8").putExtra("live", live).putExtra("poster", poster);
        // setup() runs the whole create-to-resume cycle, so the player is already prepared and
        // playing when this returns.
        return Robolectric.buildActivity(NativeVideoActivity.class, intent).setup().get();
    }

    private static ExoPlayerImpl player(NativeVideoActivity a) {
        return (ExoPlayerImpl) a.player;
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms, running every runnable posted within that
        // window, such as hide timers and retries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Sends down, waits holdMs, then sends up: 0 gives a short press, while longer holds reach the
     * activity's long-press handling.
     */
    private static void key(NativeVideoActivity a, int code, long holdMs) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        idle(holdMs);
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    private static int icon(NativeVideoActivity a) {
        return shadowOf(a.playButton.getDrawable()).getCreatedFromResId();
    }

    private static List<String> labels(NativeVideoActivity a) {
        List<String> out = new ArrayList<>();
        for (MenuOption o : a.menuItems) {
            out.add(o.label);
        }
        return out;
    }

    private static void pick(NativeVideoActivity a, int row) {
        // Clicks a row of the open menu list, passing the row index as the item id too.
        a.menuList.performItemClick(null, row, row);
    }

    /** VOD controls, seek bar, poster, end of playback. */
    @Test
    public void vodControlsSeekPosterAndEnd() {
        // The bitmap is placed in the loader's memory cache first, so the control bar can show it
        // without any loading.
        Bitmap poster = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ThumbnailLoader.memoryCache.put("http://img/p.jpg", poster);
        NativeVideoActivity a = open(false, "http://img/p.jpg");
        ExoPlayerImpl p = player(a);
        // 3 is READY: the VOD is playing with the control bar up and the pause icon shown.
        assertEquals(3, p.getPlaybackState());
        assertTrue(p.getPlayWhenReady());
        assertEquals(View.VISIBLE, a.controlBar.getVisibility());
        assertEquals(PAUSE_ICON, icon(a));
        assertSame(poster, ((BitmapDrawable) a.ctrlPoster.getDrawable()).getBitmap());
        // A late image for another poster is dropped.
        new PosterUpdater(a, "http://img/old.jpg", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), 0).run();
        assertSame(poster, ((BitmapDrawable) a.ctrlPoster.getDrawable()).getBitmap());

        // The play button and each centre press toggle playWhenReady and swap the icon between
        // play and pause.
        a.playButton.performClick();
        assertFalse(p.getPlayWhenReady());
        assertEquals(PLAY_ICON, icon(a));
        key(a, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        assertTrue(p.getPlayWhenReady());
        key(a, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        assertFalse(p.getPlayWhenReady());

        // Duration 120 s from position 4 s: one left press seeks back but stops at 0, and two
        // right presses give 0 + 10 + 10 = 20 s.
        p.reportDuration(120_000);
        p.seekTo(4_000);
        key(a, KeyEvent.KEYCODE_DPAD_LEFT, 0);
        assertEquals(0, p.getCurrentPosition());
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        assertEquals(20_000, p.getCurrentPosition());
        // ActivityAction code 20 brings the position from 20 s back to 0.
        new ActivityAction(20, a).invoke();
        assertEquals(0, p.getCurrentPosition());

        // Progress 250 lands at 30 000 ms, a quarter of the 120 000 ms duration.
        a.seekBar.setProgress(250);
        new SeekBarListener(a).onStopTrackingTouch(a.seekBar);
        assertEquals(30_000, p.getCurrentPosition());
        // The position and duration labels update after 600 ms of idling, both in mm:ss.
        idle(600);
        assertEquals("00:30", a.ctrlPos.getText().toString());
        assertEquals("02:00", a.ctrlDur.getText().toString());
        // With five more seconds and no input, the control bar hides.
        idle(5_000);
        assertEquals(View.GONE, a.controlBar.getVisibility());

        p.setPlayWhenReady(true);
        // State 4 is ENDED; reached while playing, it finishes the activity with RESULT_OK.
        p.reportState(4);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    private static void liveLineup() {
        // Channels 1 and 3 are news and channel 2 is sport, so filtering by category 0 keeps list
        // positions 0 and 2.
        PlaybackState.setChannels(new ArrayList<>(Arrays.asList(
                new Channel("1", "One", "http://tv/1", "News at 9", "", "news"),
                new Channel("2", "Two", "http://tv/2", "", "", "sport"),
                new Channel("3", "Three", "http://tv/3", "", "", "news"))));
        PlaybackState.setCategories(Arrays.asList(new Category("news", "News"), new Category("sport", "Sport")));
    }

    /** Zapping, previous channel, channel/category panels, EPG panel, info bar. */
    @Test
    public void liveZapPanelsEpgAndInfoBar() {
        liveLineup();
        long now = System.currentTimeMillis();
        // Times are set around the real clock: one programme ended an hour ago, one runs from ten
        // minutes ago to ten minutes ahead, and one comes later, which makes index 1 the current
        // one.
        PlaybackState.setEpgEntries(new ArrayList<>(Arrays.asList(
                new EpgProgram("Before", "", now - 7_200_000, now - 3_600_000),
                new EpgProgram("Now", "Running", now - 600_000, now + 600_000),
                new EpgProgram("Later", "", now + 600_000, now + 3_600_000))));
        NativeVideoActivity a = open(true, null);
        assertEquals(View.VISIBLE, a.infoBar.getVisibility());
        // The info text is number and name two spaces apart, then the channel's now-playing line
        // on a second line.
        assertEquals("1  One\nNews at 9", a.infoText.getText().toString());
        idle(5_000);
        assertEquals(View.GONE, a.infoBar.getVisibility());

        // Up zaps from index 0 to 1 and tunes its URL; two downs go 1 to 0, then wrap past 0 to
        // index 2, the last channel.
        key(a, KeyEvent.KEYCODE_DPAD_UP, 0);
        assertEquals(1, a.channelIndex);
        assertEquals("http://tv/2", a.currentUrl);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN, 0);
        key(a, KeyEvent.KEYCODE_DPAD_DOWN, 0);
        assertEquals(2, a.channelIndex);
        assertEquals(View.VISIBLE, a.infoBar.getVisibility());
        // Left held goes back to the channel before, without opening the panel.
        key(a, KeyEvent.KEYCODE_DPAD_LEFT, 1_000);
        // The previous channel is the one the last zap left: the zap to 2 started from 0, so the
        // hold returns to 0.
        assertEquals(0, a.channelIndex);
        assertEquals(View.GONE, a.channelPanel.getVisibility());

        // Selected category 0 (news): the channel panel lists channels 1 and 3.
        key(a, KeyEvent.KEYCODE_DPAD_LEFT, 0);
        assertEquals(View.VISIBLE, a.channelPanel.getVisibility());
        assertEquals(Arrays.asList(0, 2), a.filteredChannels);
        // Down moves the highlight to the second listed channel, index 2; centre tunes it and
        // closes the panel.
        key(a, KeyEvent.KEYCODE_DPAD_DOWN, 0);
        key(a, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        assertEquals(2, a.channelIndex);
        assertEquals(View.GONE, a.channelPanel.getVisibility());

        // The first left opens the channel panel and the second moves out to the category panel.
        key(a, KeyEvent.KEYCODE_DPAD_LEFT, 0);
        key(a, KeyEvent.KEYCODE_DPAD_LEFT, 0);
        assertEquals(View.VISIBLE, a.categoryPanel.getVisibility());
        // Picking the second category, sport, leaves only index 1 and hands control back to the
        // channel panel.
        key(a, KeyEvent.KEYCODE_DPAD_DOWN, 0);
        key(a, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        assertEquals(Arrays.asList(1), a.filteredChannels);
        assertEquals(View.GONE, a.categoryPanel.getVisibility());
        assertEquals(View.VISIBLE, a.channelPanel.getVisibility());
        // Back closes the open panel instead of leaving the activity.
        key(a, KeyEvent.KEYCODE_BACK, 0);
        assertEquals(View.GONE, a.channelPanel.getVisibility());
        assertFalse(a.isFinishing());

        // Right opens the EPG panel with the running programme highlighted; in each row view,
        // child 1 holds the description.
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        assertEquals(View.VISIBLE, a.epgPanel.getVisibility());
        assertEquals(1, a.epgIndex);
        TextView running = (TextView) ((android.view.ViewGroup) a.epgList.getAdapter().getView(1, null, a.epgList)).getChildAt(1);
        assertEquals("Running", running.getText().toString());
        key(a, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        assertEquals(View.GONE, a.epgPanel.getVisibility());
    }

    /** Menus set the track parameters, screen format, sleep timer, bottom bar. */
    @Test
    public void menusTracksFormatSleepAndBottomBar() {
        NativeVideoActivity a = open(false, null);
        ExoPlayerImpl p = player(a);
        TrackGroup audio = new TrackGroup(1, new Format("English", "en", "audio/ac3", 6, 0), new Format(null, "de", "audio/aac", 2, 0));
        TrackGroup video = new TrackGroup(2, new Format(null, null, "video/avc", 0, 720), new Format(null, null, "video/avc", 0, 1080));
        TrackGroup text = new TrackGroup(3, new Format("Subs", "en", "text/vtt", 0, 0));
        p.reportTracks(new Tracks(Arrays.asList(new Tracks.Group(audio, new boolean[]{true, false}),
                new Tracks.Group(video, new boolean[]{false, true}), new Tracks.Group(text, new boolean[]{false}))));
        // The badge reads CC once a group with a text track is reported.
        assertEquals("CC", a.badge.getText().toString());

        // ActivityAction 25 opens the main menu; picking a row replaces the list with that row's
        // submenu.
        new ActivityAction(25, a).invoke();
        assertEquals(Arrays.asList("Audio", "Subtitles", "Video", "Screen format", "Sleep timer", "Close"), labels(a));
        pick(a, 0);
        // Audio labels come from a format's label, or from its language when the label is null.
        assertEquals(Arrays.asList("English", "de"), labels(a));
        // Picking the second audio row closes the menu and overrides the audio group to track
        // index 1.
        pick(a, 1);
        assertFalse(a.menuVisible);
        assertEquals(Arrays.asList(1), p.getTrackSelectionParameters().overrides.get(audio).trackIndices);

        // ActivityAction 24 opens the subtitle list with Off first: Off disables the text track
        // type and saves subs_on false in ghost_vod_prefs, while a track re-enables text,
        // overrides to that track and saves true.
        new ActivityAction(24, a).invoke();
        assertEquals(Arrays.asList("Off", "Subs"), labels(a));
        pick(a, 0);
        assertTrue(p.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        assertFalse(a.getSharedPreferences("ghost_vod_prefs", 0).getBoolean("subs_on", true));
        new ActivityAction(24, a).invoke();
        pick(a, 1);
        assertFalse(p.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        assertEquals(Arrays.asList(0), p.getTrackSelectionParameters().overrides.get(text).trackIndices);
        assertTrue(a.getSharedPreferences("ghost_vod_prefs", 0).getBoolean("subs_on", false));

        // ActivityAction 2 lists Auto, then the video heights with p; 720p overrides to index 0,
        // and Auto removes the video override entirely.
        new ActivityAction(2, a).invoke();
        assertEquals(Arrays.asList("Auto", "720p", "1080p"), labels(a));
        pick(a, 1);
        assertEquals(Arrays.asList(0), p.getTrackSelectionParameters().overrides.get(video).trackIndices);
        new ActivityAction(2, a).invoke();
        pick(a, 0);
        assertFalse(p.getTrackSelectionParameters().overrides.containsKey(video));

        new ActivityAction(3, a).invoke();
        pick(a, 1);
        // Row 1 stores fill and sets scaling mode 2, Media3's scale-to-fit-with-cropping.
        assertEquals(2, p.videoScalingMode);
        assertEquals("fill", a.getSharedPreferences("ghost_vod_prefs", 0).getString("vod_format", null));
        // A new VOD session starts with subtitles off as saved, and applies the saved format once, on
        // its first video size.
        new ActivityAction(24, a).invoke();
        pick(a, 0);
        NativeVideoActivity b = open(false, null);
        ExoPlayerImpl q = player(b);
        assertTrue(q.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        // Scaling stays at 1 until the first video size arrives, then becomes 2 from the saved
        // fill; after the test sets it back to 1, a second size leaves it alone, and the badge now
        // shows the height.
        assertEquals(1, q.videoScalingMode);
        q.reportVideoSize(new VideoSize(1920, 1080));
        assertEquals(2, q.videoScalingMode);
        assertEquals("1080p", b.badge.getText().toString());
        q.setVideoScalingMode(1);
        q.reportVideoSize(new VideoSize(1280, 720));
        assertEquals(1, q.videoScalingMode);

        // Bottom bar: long press on the video; a confirm right after opening is ignored.
        a.videoView.performLongClick();
        assertTrue(a.bottomBarVisible);
        assertEquals(6, a.bottomBar.getChildCount());
        assertEquals("Audio", ((TextView) a.bottomBar.getChildAt(0)).getText().toString());
        // A centre press straight after the bar opens is ignored; after 400 ms the next press
        // counts.
        key(a, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        assertTrue(a.bottomBarVisible);
        idle(400);
        // Right moves to the second item, Subtitles, and centre opens its list and hides the bar.
        key(a, KeyEvent.KEYCODE_DPAD_RIGHT, 0);
        key(a, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        assertFalse(a.bottomBarVisible);
        assertEquals(Arrays.asList("Off", "Subs"), labels(a));
        // Holding centre for a second brings the bottom bar back and closes the list.
        key(a, KeyEvent.KEYCODE_DPAD_CENTER, 1_000);
        assertTrue(a.bottomBarVisible);
        assertFalse(a.menuVisible);

        // Sleep timer: 15 min then Off cancels; 15 min again finishes.
        new ActivityAction(4, a).invoke();
        // Row 1 is 15 minutes and row 0 is Off: cancelling lets 16 idle minutes pass without
        // finishing, and once the timer is set again, 15 minutes end the activity.
        pick(a, 1);
        new ActivityAction(4, a).invoke();
        pick(a, 0);
        idle(16 * 60_000L);
        assertFalse(a.isFinishing());
        new ActivityAction(4, a).invoke();
        pick(a, 1);
        idle(15 * 60_000L);
        assertTrue(a.isFinishing());
    }

    /** Cues are trimmed and joined; none hides the view. */
    @Test
    public void cuesShowTrimmedAndEmptyHides() {
        NativeVideoActivity a = open(false, null);
        // Each cue text is trimmed, empty and null texts are skipped, and the rest are joined by
        // newlines, so four cues give two lines.
        player(a).reportCues(new CueGroup(Arrays.asList(new Cue(" Hello "), new Cue(""), new Cue(null), new Cue("world"))));
        assertEquals("Hello\nworld", a.subtitleText.getText().toString());
        assertEquals(View.VISIBLE, a.subtitleText.getVisibility());
        // An empty cue group hides the view rather than leaving blank text up.
        player(a).reportCues(new CueGroup(new ArrayList<>()));
        assertEquals(View.GONE, a.subtitleText.getVisibility());
    }

    /** Error retries, live re-tune on end, buffering and stall watchdogs. */
    @Test
    public void resilience() {
        liveLineup();
        NativeVideoActivity live = open(true, null);
        ExoPlayerImpl p = player(live);
        // Each of five network-connection errors (2001) moves the live player to IDLE, and a retry
        // 1.5 s later brings it back to READY; none of the five reaches a limit.
        for (int i = 0; i < 5; i++) {
            p.reportError(new PlaybackException("net", null, 2001));
            assertEquals(1, p.getPlaybackState());
            idle(1_500);
            assertEquals(3, p.getPlaybackState());
        }
        // On ENDED, a live stream re-tunes the same channel 200 ms later: still ENDED at 199 ms,
        // READY at 200 ms.
        p.reportState(4);
        idle(199);
        assertEquals(4, p.getPlaybackState());
        idle(1);
        assertEquals(3, p.getPlaybackState());
        assertEquals("http://tv/1", p.mediaItem.localConfiguration.uri.toString());
        // Buffering (2) that lasts 8 s forces a restart: still buffering at 7 999 ms, READY one
        // millisecond later.
        p.reportState(2);
        idle(7_999);
        assertEquals(2, p.getPlaybackState());
        idle(1);
        assertEquals(3, p.getPlaybackState());

        // Stall: the frame counter stays flat while playing for longPressMs (wall clock).
        live.longPressMs = 100;
        // Fresh decoder counters let the test set the rendered frame count by hand.
        p.videoDecoderCounters = new DecoderCounters();
        p.videoDecoderCounters.renderedOutputBufferCount = 50;
        ShadowLog.clear();
        // Ticks with no real time passing log no stall.
        idle(3 * live.emitIntervalMs);
        assertFalse(stalled());
        // Each round adds frames and lets 150 ms of real time pass, longer than longPressMs;
        // because the count moved, no stall is logged.
        for (int i = 0; i < 3; i++) {
            p.videoDecoderCounters.renderedOutputBufferCount += 50;
            sleep(150);
            idle(live.emitIntervalMs);
        }
        assertFalse(stalled());
        // Now the count stays flat over 150 ms of wall time, past the 100 ms limit, so the next
        // tick logs a line starting with STALL.
        sleep(150);
        idle(live.emitIntervalMs);
        assertTrue(stalled());

        // VOD: holdLimit errors without READY between them retry; READY refills; one more finishes.
        NativeVideoActivity vod = open(false, null);
        ExoPlayerImpl q = player(vod);
        // The first batch uses up the whole allowance, so only the READY that follows keeps the
        // next batch from finishing the activity.
        for (int i = 0; i < vod.holdLimit; i++) {
            q.reportError(new PlaybackException("net", null, 2001));
        }
        q.reportState(3);
        for (int i = 0; i < vod.holdLimit; i++) {
            q.reportError(new PlaybackException("net", null, 2001));
            assertFalse(vod.isFinishing());
        }
        q.reportError(new PlaybackException("net", null, 2001));
        assertTrue(vod.isFinishing());
    }

    private static boolean stalled() {
        // Scans the log lines Robolectric captured under GhostFreeze; ShadowLog.clear() earlier
        // removes lines from before the stall check.
        return ShadowLog.getLogsForTag("GhostFreeze").stream().anyMatch(l -> l.msg.startsWith("STALL"));
    }

    private static void sleep(long ms) {
        // Blocks the test thread for real time; an interruption is turned into a test failure.
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Remote play/pause/stop, volume steps, watch-party position reports. */
    @Test
    public void remoteControl() {
        NativeVideoActivity a = open(false, null);
        ExoPlayerImpl p = player(a);
        List<Object[]> sent = new ArrayList<>();
        // Records every position report as a (position, playing) pair.
        NativeVideoActivity.transportListener = (pos, playing) -> sent.add(new Object[]{pos, playing});

        // The bar is hidden first to show which commands bring it back: play on a player that is
        // already playing leaves it hidden, while pause shows it with the play icon and reports
        // playing false.
        a.controlBar.setVisibility(View.GONE);
        new PlayerCommandRunnable("play", 2).run();
        assertEquals(View.GONE, a.controlBar.getVisibility());
        new PlayerCommandRunnable("pause", 2).run();
        assertFalse(p.getPlayWhenReady());
        assertEquals(View.VISIBLE, a.controlBar.getVisibility());
        assertEquals(PLAY_ICON, icon(a));
        assertEquals(Boolean.FALSE, sent.get(sent.size() - 1)[1]);
        a.controlBar.setVisibility(View.GONE);
        // Stop moves the player to IDLE and also shows the control bar.
        new PlayerCommandRunnable("stop", 2).run();
        assertEquals(1, p.getPlaybackState());
        assertEquals(View.VISIBLE, a.controlBar.getVisibility());

        // TaskRunnable 19 with "down" lowers the volume one step, from Media3's default 1.0 to
        // 0.9.
        new app.task.TaskRunnable(19, "down", null).run();
        assertEquals(0.9f, p.volume, 1e-6);

        // Stop left the player idle, so it is prepared and set playing again before the reports
        // are checked.
        p.prepare();
        p.setPlayWhenReady(true);
        sent.clear();
        // While bound, a report goes out every 3.5 s, one after 3.5 s and a second after 7 s;
        // unbinding stops them, so 7 s more add none.
        new WpBindRunnable(true).run();
        idle(3_500);
        assertEquals(1, sent.size());
        assertEquals(Boolean.TRUE, sent.get(0)[1]);
        idle(3_500);
        assertEquals(2, sent.size());
        new WpBindRunnable(false).run();
        idle(7_000);
        assertEquals(2, sent.size());
    }
}
