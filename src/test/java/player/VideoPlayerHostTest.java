/*
 * Exercises VideoPlayerHost directly on a started MainActivity. The test feeds states, errors,
 * video sizes and tracks into the ExoPlayerImpl the host built, then checks how the host reacts on
 * its views and player. Looper time is moved with idle(ms), and helpers flatten view trees to find
 * views and texts. Timeshift is followed from the recording tee, through the byte-offset TS
 * player, to going live again.
 */
package player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.fensatec.fensatec.MainActivity;
import com.fensatec.native_video.NativeVideoActivity;
import datasource.RecordingSourceFactory;
import handoff.PlayerHandoff;
import ui.ImageSetter;
import ui.OnImageLoaded;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.ExoPlayerImpl;

/** The embedded player host as the plugin drives it; the test plays the decoder's part. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerHostTest {
    Dart dart;
    MainActivity act;
    VideoPlayerHost host;

    @Before
    public void setUp() {
        // Static hand-off state is cleared first, because a player left in PlayerHandoff by an
        // earlier test would be adopted by this test's first embed.
        PlayerHandoff.sharedPlayer = null;
        PlayerHandoff.sharedPending = false;
        NativeVideoActivity.activeInstance = null;
        dart = new Dart();
        act = dart.main;
        host = dart.plugin.host;
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due; idle(0)
     * runs only what is already due.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    ExoPlayerImpl embed(String url) {
        // Arguments after the url and autoplay flag are left, top, width and height, as
        // embedReplaceSwitchAndRestart shows; autoplay is on, so the player is expected ready and
        // playing.
        host.embedPlayer(url, true, 10, 20, 640, 360, "");
        return host.player;
    }

    static Uri uri(ExoPlayerImpl p) {
        return ((MediaItem) p.mediaItem).localConfiguration.uri;
    }

    /**
     * Depth-first, parent before children; each TextView is followed by its text as a String, so
     * containsAll can match the shown texts directly.
     */
    static List<Object> all(View v, List<Object> out) {
        out.add(v);
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    /**
     * Returns the first match in that same depth-first order, or null if none matches; a Button
     * would also count as a TextView.
     */
    static <T> T find(View v, Class<T> type) {
        for (Object o : all(v, new ArrayList<>())) if (type.isInstance(o)) return type.cast(o);
        return null;
    }

    static void readFully(DataSource in, byte[] buf, int off, int len) throws IOException {
        // Loops until len bytes have arrived; every read must return more than 0, so an end of
        // input (-1) fails the assertion instead of looping forever.
        for (int n; len > 0; off += n, len -= n) assertTrue((n = in.read(buf, off, len)) > 0);
    }

    @Test
    public void embedReplaceSwitchAndRestart() {
        // A 720 height cap is expected to come with a 1280 width cap, the 16:9 width for that
        // height.
        host.setMaxVideoHeight(720);
        ExoPlayerImpl p = embed("http://tv/a.ts");
        SurfaceView sv = host.surfaceView;
        // The surface sits directly in the activity's content root and is the one the player
        // renders to.
        assertSame(host.getContentRoot(), sv.getParent());
        assertSame(sv, p.surfaceView);
        // Player states here follow the media library's numbering: 1 idle, 2 buffering, 3 ready, 4
        // ended.
        assertTrue(p.getPlaybackState() == 3 && p.getPlayWhenReady());
        assertEquals(Arrays.asList(1280, 720), Arrays.asList(p.getTrackSelectionParameters().maxVideoWidth, p.getTrackSelectionParameters().maxVideoHeight));
        // The same url with new geometry only moves and resizes the existing surface: 320x180 at
        // 5,6.
        host.embedPlayer("http://tv/a.ts", true, 5, 6, 320, 180, "");
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) sv.getLayoutParams();
        assertEquals(Arrays.asList(320, 180, 5, 6), Arrays.asList(lp.width, lp.height, lp.leftMargin, lp.topMargin));
        assertSame(sv, host.surfaceView);
        // A new url keeps the same player and swaps its media item.
        host.embedPlayer("http://tv/b.ts", true, 5, 6, 320, 180, "");
        assertSame(p, host.player);
        assertEquals("http://tv/b.ts", uri(p).toString());
        // An ended stream is restarted within 300 ms.
        p.reportState(4);
        idle(300);
        assertEquals(3, p.getPlaybackState());
        // After an error the player is still idle 1000 ms later and ready by 1500 ms, so the
        // reload comes between the two.
        p.reportError(new PlaybackException("gone", null, 0));
        idle(1000);
        assertEquals(1, p.getPlaybackState());
        idle(500);
        assertEquals(3, p.getPlaybackState());
        // Buffering for good: the position stays put and, 8 s on (wall clock), the poller reloads.
        p.reportState(2);
        idle(2000);
        assertEquals(2, p.getPlaybackState());
        // Moving lastPollTime 8000 ms back makes 8 s appear to have passed since the last poll;
        // the next poll within 1000 ms sees the stall and reloads, bringing the state back to 3.
        host.lastPollTime -= 8000;
        idle(1000);
        assertEquals(3, p.getPlaybackState());
    }

    @Test
    public void overlayLists() {
        String cats = "[{\"name\":\"News\"},{\"name\":\"Sport\"}]";
        // With selected index 1, only the second category row is white.
        host.showCategoryList(cats, 1);
        View list = host.rightScroll;
        assertEquals(Color.WHITE, ((TextView) host.leftPanel.getChildAt(1)).getCurrentTextColor());
        assertNotEquals(Color.WHITE, ((TextView) host.leftPanel.getChildAt(0)).getCurrentTextColor());
        // Showing categories again reuses the same rightScroll and only moves the highlight.
        host.showCategoryList(cats, 0);
        assertSame(list, host.rightScroll);
        assertEquals(Color.WHITE, ((TextView) host.leftPanel.getChildAt(0)).getCurrentTextColor());
        // Unparseable channel JSON still removes the category list and leaves the footer empty.
        host.showChannelList("not json", 0);
        assertNull(list.getParent());
        assertEquals(0, host.footerPanel.getChildCount());
        View channels = host.headerScroll;
        host.hideChannelList();
        assertNull(channels.getParent());
        // Rows join num and name with two spaces, so {num 1, name A} reads "1  A". A row without
        // num shows only its name, and its now value ("Film") is shown too.
        host.showBrowser(1, 0, "[{\"num\":\"1\",\"name\":\"A\"},{\"name\":\"B\",\"now\":\"Film\"}]", cats);
        assertTrue(all(host.audioPanel, new ArrayList<>()).containsAll(Arrays.asList("1  A", "B", "Film")));
        // The same lists with another channel selected move the highlight.
        host.showBrowser(0, 0, "[{\"num\":\"1\",\"name\":\"A\"},{\"name\":\"B\",\"now\":\"Film\"}]", cats);
        // The selected row's rounded background has a colour, and the others are transparent.
        assertNotEquals(Color.TRANSPARENT, ((GradientDrawable) host.audioPanel.getChildAt(0).getBackground()).getColor().getDefaultColor());
        assertEquals(Color.TRANSPARENT, ((GradientDrawable) host.audioPanel.getChildAt(1).getBackground()).getColor().getDefaultColor());
        View browser = host.overlayFrame;
        host.hideBrowser();
        assertNull(browser.getParent());
        // Showing a list again replaces its panel; the hide call leaves no panel.
        ViewGroup root = host.getContentRoot();
        // Child count before any options list, so the count checks below show that exactly one
        // panel is added and the hide call removes it.
        int bare = root.getChildCount();
        host.showOptionsList("[{\"label\":\"Audio\"},{\"label\":\"Video\"}]", 0);
        host.showOptionsList("[{\"label\":\"Audio\"},{\"label\":\"Video\"}]", 1);
        assertEquals(bare + 1, root.getChildCount());
        assertEquals("Audio", ((TextView) host.controlsPanel.getChildAt(0)).getText().toString());
        host.hideOptionsList();
        assertEquals(bare, root.getChildCount());
        // Selection -1 is accepted; the second call with 0 must replace the panel, not add
        // another.
        host.showEpgList("[{\"time\":\"20:00\",\"title\":\"News\",\"live\":true}]", -1);
        host.showEpgList("[{\"time\":\"20:00\",\"title\":\"News\",\"live\":true}]", 0);
        assertEquals(bare + 1, root.getChildCount());
        assertTrue(all(host.audioScroll, new ArrayList<>()).containsAll(Arrays.asList("20:00", "News")));
        host.hideEpgList();
        assertEquals(bare, root.getChildCount());
    }

    @Test
    public void banner() {
        ExoPlayerImpl p = embed("http://tv/a.ts");
        // A 1080-high video is expected to show as "1080p", and ac3 audio with 6 channels as
        // "Dolby 5.1".
        p.reportVideoSize(new VideoSize(1920, 1080));
        p.audioFormat = new Format(null, null, "audio/ac3", 6, 0);
        // A channel without a logo: the initial tile stands in for it.
        dart.call("showBanner", "badge", "LIVE", "name", "news", "subtitle", "Now: Film", "progress", 150, "accent_color", "FF0000", "description", "About");
        View banner = host.controlsRow;
        // The lower-case name "news" gets the tile "N", its first letter upper-cased.
        assertTrue(all(banner, new ArrayList<>()).containsAll(Arrays.asList("N", "news", "LIVE", "1080p", "Dolby 5.1")));
        // Progress 150 is clamped to 100.
        assertEquals(100, find(banner, ProgressBar.class).getProgress());
        // The banner removes itself within 4.5 s.
        idle(4500);
        assertNull(banner.getParent());
    }

    static Format format(String label, String language) {
        // Only label and language are set; mime type, channel count and height are null or 0.
        return new Format(label, language, null, 0, 0);
    }

    static List<Object> labels(List<?> tracks) {
        List<Object> out = new ArrayList<>();
        for (Object t : tracks) out.add(((Map<?, ?>) t).get("label"));
        return out;
    }

    @Test
    public void tracks() {
        ExoPlayerImpl p = embed("http://tv/a.ts");
        // The first TrackGroup argument is the track type from C: 1 audio, 2 video, 3 text.
        TrackGroup audio = new TrackGroup(1, format("English", "en"), format(null, "de"));
        TrackGroup text = new TrackGroup(3, format(null, null));
        p.reportTracks(new Tracks(Arrays.asList(new Tracks.Group(new TrackGroup(2, format("v", null)), new boolean[]{true}),
                new Tracks.Group(audio, new boolean[]{true, false}), new Tracks.Group(text, new boolean[]{false}))));
        // A track without a label falls back to its language, so the second audio track reads
        // "de"; the video group is left out of the list.
        assertEquals(Arrays.asList("English", "de"), labels(host.getAudioTracks()));
        // selected comes from the group's boolean array, here true for the English track.
        assertEquals(true, ((Map<?, ?>) host.getAudioTracks().get(0)).get("selected"));
        // A text track with neither label nor language is named by its 1-based position, "Subtitle
        // 1".
        assertEquals(Arrays.asList("Subtitle 1"), labels(host.getSubtitleTracks()));
        // Clearing overrides turns subtitles off by disabling the text track type.
        host.clearTrackOverrides();
        assertTrue(p.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        // Audio index 1 is the second format in the audio group, so the override on that group
        // lists track index 1.
        host.selectAudioTrack(1);
        assertEquals(Arrays.asList(1), p.getTrackSelectionParameters().overrides.get(audio).trackIndices);
        // Choosing a subtitle re-enables the text type and overrides the text group with index 0.
        host.selectSubtitleTrack(0);
        assertFalse(p.getTrackSelectionParameters().disabledTrackTypes.contains(C.TRACK_TYPE_TEXT));
        assertEquals(Arrays.asList(0), p.getTrackSelectionParameters().overrides.get(text).trackIndices);
    }

    void assertLayout(int width, int height, int scaling) {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) host.surfaceView.getLayoutParams();
        // Each aspect mode sets the surface size (-1 is MATCH_PARENT), keeps it centred, and sets
        // the player's scaling mode: 1 scale to fit, 2 scale to fit with cropping.
        assertEquals(Arrays.asList(width, height, Gravity.CENTER, scaling),
                Arrays.asList(lp.width, lp.height, lp.gravity, host.player.videoScalingMode));
    }

    @Test
    public void aspectModes() {
        ExoPlayerImpl p = embed("http://tv/a.ts");
        // Lets the layout pass run so that the content root has a size; the check below needs a
        // portrait root.
        idle(10);
        int w = host.getContentRoot().getWidth(), h = host.getContentRoot().getHeight();
        assertTrue(0 < w && w < h);
        host.applyAspectRatio("16:9");
        // 16:9 keeps the full width and derives the height: a width of 360 would give (int) 202.5
        // = 202.
        assertLayout(w, (int) (w / (16d / 9d)), 1);
        host.applyAspectRatio("4:3");
        assertLayout(w, (int) (w / (4d / 3d)), 1);
        host.applyAspectRatio("fill");
        // fill covers the root and crops the picture.
        assertLayout(-1, -1, 2);
        host.applyAspectRatio("original");
        // With no video size reported, original falls back to filling the root without cropping.
        assertLayout(-1, -1, 1);
        p.reportVideoSize(new VideoSize(500, 1000));
        host.applyAspectRatio("original");
        // A 500x1000 video in a portrait root is bound by height: height h and width h / 2.
        assertLayout(h / 2, h, 1);
        host.applyAspectRatio("fill");
        // stretch after fill must set the scaling mode back to 1, not keep the crop.
        host.applyAspectRatio("stretch");
        assertLayout(-1, -1, 1);
    }

    @Test
    public void timeshift() throws Exception {
        // The tee writes every byte it reads to outputFile, and follows a rotation.
        File dir = act.getCacheDir(), src = new File(dir, "src"), a = new File(dir, "a"), b = new File(dir, "b");
        byte[] data = new byte[3000];
        // A fixed seed makes the 3000 bytes the same on every run.
        new Random(1).nextBytes(data);
        Files.write(src.toPath(), data);
        RecordingSourceFactory tee = new RecordingSourceFactory(24, GrowingFileDataSource::new);
        DataSource in = new RecordingSourceFactory(tee, host, 23, false).createDataSource();
        // Building the reading factory around the tee registers the tee as the host's liveSegment.
        assertSame(tee, host.liveSegment);
        tee.outputFile = a;
        in.open(new DataSpec(Uri.fromFile(src), 0));
        byte[] buf = new byte[3000];
        readFully(in, buf, 0, 1000);
        // Switching outputFile between reads sends the next bytes to b, so a holds bytes 0 to 999
        // and b holds 1000 to 2999.
        tee.outputFile = b;
        readFully(in, buf, 1000, 2000);
        in.close();
        assertArrayEquals(Arrays.copyOf(data, 1000), Files.readAllBytes(a.toPath()));
        assertArrayEquals(Arrays.copyOfRange(data, 1000, 3000), Files.readAllBytes(b.toPath()));

        host.setTimeshiftEnabled(true);
        ExoPlayerImpl live = embed("http://tv/live.ts");
        File segment = host.liveFile;
        // With timeshift enabled, embedding points the tee at a fresh liveFile.
        assertSame(segment, host.liveSegment.outputFile);
        // What the tee wrote: 7 stray bytes, then 100 TS packets.
        byte[] ts = new byte[7 + 188 * 100];
        // 0x47 is the MPEG-TS sync byte and packets are 188 bytes, so packet starts sit at offsets
        // where offset % 188 == 7.
        for (int i = 7; i < ts.length; i += 188) ts[i] = 0x47;
        Files.write(segment.toPath(), ts);
        live.setVolume(0.6f);
        // Recording is made to look 10 s old, so the byte rate comes out near 18807 / 10 = 1880
        // per second, within 10.
        host.liveStartTime = System.currentTimeMillis() - 10_000;
        host.startTimeshift("");
        assertTrue(host.isActive());
        long rate = host.byteRate;
        assertEquals(ts.length / 10, rate, 10);
        // During timeshift the live player is muted and loses its surface to the TS player, which
        // starts paused.
        assertEquals(0f, live.volume, 0);
        assertNull(live.surfaceView);
        ExoPlayerImpl tsPlayer = host.livePlayer;
        assertSame(host.surfaceView, tsPlayer.surfaceView);
        assertFalse(tsPlayer.getPlayWhenReady());
        long start = ts.length - 3 * rate;
        // Playback starts 3 s behind live, at the first packet start at or after that point: with
        // a rate of 1880, 18807 - 5640 = 13167, and 7 + 188 * 70 = 13167, so the offset lands
        // exactly there.
        assertTrue(host.liveOffset % 188 == 7 && host.liveOffset >= start && host.liveOffset < start + 188);
        // The byte offset travels to the TS player in the uri fragment.
        assertEquals("offset=" + host.liveOffset, uri(tsPlayer).getFragment());

        // The TS player's data source starts at #offset= and waits for the file to grow.
        DataSource growing = new GrowingFileDataSourceFactory().createDataSource();
        growing.open(new DataSpec(uri(tsPlayer), 0));
        buf = new byte[ts.length];
        // Reading from the offset to the current end of file; the first byte must be a sync byte.
        readFully(growing, buf, 0, (int) (ts.length - host.liveOffset));
        assertEquals(0x47, buf[0]);
        // Appends one more 3-byte chunk 200 ms later, while the main thread is already blocked in
        // read.
        new Thread(() -> {
            try (FileOutputStream out = new FileOutputStream(segment, true)) {
                Thread.sleep(200);
                out.write(new byte[]{0x47, 9, 9});
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }).start();
        // The read waits for the file to grow instead of reporting end of input, then returns only
        // the 3 new bytes.
        assertEquals(3, growing.read(buf, 0, 188));
        assertEquals(0x47, buf[0]);
        growing.close();

        // Seeking to 2000 ms from the start stops the old TS player, leaving it idle, and aligns
        // the offset to a packet: 2 * 1880 = 3760 gives 3767.
        host.seekTimeshiftTo(2000);
        assertEquals(1, tsPlayer.getPlaybackState());
        assertTrue(host.liveOffset % 188 == 7 && host.liveOffset >= 2 * rate && host.liveOffset < 2 * rate + 188);
        long before = host.liveOffset;
        // Going back 1000 ms moves the offset back by one second's worth of bytes: 3767 - 1880 =
        // 1887, which is already a packet start.
        host.seekTimeshiftBy(-1000);
        assertTrue(host.liveOffset % 188 == 7 && host.liveOffset >= before - rate && host.liveOffset < before - rate + 188);
        // That seek built a new TS player, so the reference is refreshed before the next check.
        tsPlayer = host.livePlayer;
        // A jump past the live edge leaves the current TS player in place.
        host.seekTimeshiftBy(60_000);
        assertSame(tsPlayer, host.livePlayer);
        host.resumeTimeshift();
        assertTrue(tsPlayer.getPlayWhenReady());
        host.pauseTimeshift();
        assertFalse(tsPlayer.getPlayWhenReady());

        idle(1000);
        // Going live stops the TS player and restores the volume saved before the mute (0.6) and
        // the surface. It deletes the old segment and gives the tee a new liveFile.
        host.goLive();
        assertFalse(host.isActive());
        assertNull(host.livePlayer);
        assertEquals(1, tsPlayer.getPlaybackState());
        assertEquals(0.6f, live.volume, 0);
        assertSame(host.surfaceView, live.surfaceView);
        assertFalse(segment.exists());
        assertSame(host.liveFile, host.liveSegment.outputFile);
        assertNotEquals(segment, host.liveFile);

        Files.write(host.liveFile.toPath(), ts);
        // Disabling timeshift empties catchup_ts under the cache dir and drops the tee.
        host.setTimeshiftEnabled(false);
        assertEquals(0, new File(dir, "catchup_ts").listFiles().length);
        assertNull(host.liveSegment);
    }

    @Test
    public void pipAndPause() {
        ExoPlayerImpl p = embed("http://tv/a.ts");
        p.reportVideoSize(new VideoSize(1920, 1080));
        // PiP is requested with a 16:9 video size already reported.
        dart.call("enablePip");
        assertTrue(act.isInPictureInPictureMode());
        host.pause();
        assertFalse(p.getPlayWhenReady());
    }

    @Test
    public void handoff() {
        ExoPlayerImpl p = embed("http://tv/a.ts");
        // Detaching parks the playing player in the hand-off slot instead of releasing it.
        host.detachPlayer();
        assertSame(p, PlayerHandoff.sharedPlayer);
        // Commands run against the player in the hand-off slot, with no host attached.
        new PlayerCommandRunnable("pause", 2).run();
        assertFalse(p.getPlayWhenReady());
        new PlayerCommandRunnable("play", 2).run();
        assertTrue(p.getPlayWhenReady());
        VideoPlayerHost next = new VideoPlayerHost(act);
        // A new host embedding the same url adopts the parked player and its surface.
        next.embedPlayer("http://tv/a.ts", true, 0, 0, 100, 100, "");
        assertSame(p, next.player);
        assertSame(next.surfaceView, p.surfaceView);
        assertTrue(next.attached);
        VideoPlayerHost third = new VideoPlayerHost(act);
        // The slot was emptied when next adopted the player, so a third host builds its own
        // player.
        third.embedPlayer("http://tv/a.ts", true, 0, 0, 100, 100, "");
        assertNotSame(p, third.player);
        next.detachPlayer();
        // This action on a fresh host releases the parked player, leaving it idle, and clears the
        // slot.
        new PlayerAction(new VideoPlayerHost(act), 10).run();
        assertEquals(1, p.getPlaybackState());
        assertNull(PlayerHandoff.sharedPlayer);
    }

    @Test
    public void logos() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", png);
        byte[] bytes = png.toByteArray();
        // Port 0 takes any free local port; every path answers with the 400x300 PNG.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";
        try {
            host.showBanner("", "news", "", "", 0, "", url, "");
            ImageView logo = find(host.controlsRow, ImageView.class);
            // Polls for up to 100 × 50 ms = 5 s. The download runs off the main thread, and
            // idle(0) runs the image set it posts back.
            for (int i = 0; i < 100 && logo.getVisibility() != View.VISIBLE; i++) {
                Thread.sleep(50);
                idle(0);
            }
        } finally {
            // Stopped in finally so a failed wait does not leave the server bound.
            server.stop(0);
        }
        Bitmap cached = (Bitmap) ThumbnailLoader.memoryCache.get(url);
        // The 400x300 logo is cached at 200x150, half size with the aspect ratio kept.
        assertEquals(Arrays.asList(200, 150), Arrays.asList(cached.getWidth(), cached.getHeight()));
        host.showBanner("", "news", "", "", 0, "", url, "");
        // A cached logo shows at once, and the first TextView in the banner is hidden.
        assertEquals(View.VISIBLE, find(host.controlsRow, ImageView.class).getVisibility());
        assertEquals(View.GONE, find(host.controlsRow, TextView.class).getVisibility());
        ImageView stale = new ImageView(act);
        TextView tile = new TextView(act);
        stale.setTag("http://other/logo.png");
        stale.setVisibility(View.GONE);
        // The view's tag names another url, so the loaded bitmap is not applied: the image stays
        // hidden and the tile is shown instead.
        new ImageSetter(stale, url, new OnImageLoaded(1, stale, tile), cached, 9).run();
        assertEquals(View.GONE, stale.getVisibility());
        assertEquals(View.VISIBLE, tile.getVisibility());
    }
}
