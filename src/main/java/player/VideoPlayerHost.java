/*
 * Keeps the state of one embedded player screen. Most public entry points only wrap their
 * arguments in a task object with a numeric code and post it with runOnUiThread, so the work runs
 * later on the UI thread against this object's public fields. Two ExoPlayer instances can exist at
 * once: player, which is attached to surfaceView and torn down by releasePlayer, and livePlayer,
 * which createTsPlayerAt rebuilds over a file in the catchup_ts cache folder. A main-looper
 * Handler drives the position poller. detachPlayer hands the attached player to the static
 * PlayerHandoff slots instead of releasing it.
 */
package player;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import datasource.RecordingSourceFactory;
import handoff.PlayerHandoff;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.UnmodifiableListIterator;
import com.google.common.primitives.Ints;

import io.flutter.embedding.android.FlutterActivity;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.source.ExtractorsFactorySupplier;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.extractor.DefaultExtractorsFactory;

/**
 * Hosts the embedded native video player and its overlay views inside the
 * activity's content root.
 */
public final class VideoPlayerHost {

    public final FlutterActivity activity;

    public FrameLayout overlayFrame;
    public LinearLayout controlsPanel;
    public LinearLayout controlsRow;
    public LinearLayout audioPanel;
    public LinearLayout footerPanel;

    public ScrollView audioScroll;
    public ScrollView footerScroll;

    public ExoPlayerImpl player;
    public SurfaceView surfaceView;
    public String sourceUrl;

    public ScrollView centerScroll;
    public ScrollView headerScroll;
    public ScrollView leftScroll;
    public ScrollView rightScroll;
    public LinearLayout leftPanel;
    public LinearLayout subtitlePanel;
    public ScrollView subtitleScroll;

    // Byte rate of the tee segment in bytes per second, measured when timeshift starts.
    public long byteRate;
    // Time the poller last saw the position move (or the last restart).
    public long lastPollTime;

    /**
     * -1 means no position has been seen yet; startPositionPolling resets it to that value on
     * every restart.
     */
    public long lastPosition;
    /**
     * Bound to the main looper, so pollTask and resumeTask always run on the UI thread.
     */
    public final Handler handler;
    /**
     * Scheduled by startPositionPolling and removed by releasePlayer and detachPlayer.
     */
    public final StallWatchdog pollTask;
    /**
     * True while the player belongs to this host. startPositionPolling only schedules while it is
     * set, and detachPlayer and releasePlayer clear it.
     */
    public boolean attached;
    /**
     * Set by detachPlayer once the player has been published to PlayerHandoff; nothing in this
     * class clears it.
     */
    public boolean handedOff;

    // Live volume saved when timeshift mutes the live player; restored on go-live.
    public float savedVolume;

    /**
     * Removed together with pollTask whenever the player is released or detached, so a pending
     * resume cannot reach a player that has gone.
     */
    public final PlayerAction resumeTask;

    // Player for a locally cached live TS file, kept separate from the main `player`.
    public ExoPlayerImpl livePlayer;
    // Byte offset the live TS player was started at.
    public long liveOffset;
    public long liveStartTime;
    public long liveDuration;
    /**
     * Only stored by setMaxVideoHeight and zero until then.
     */
    public int maxVideoHeight;
    public final PlayerAction uiTask;

    public String title;

    public String statusText;

    public String subtitleLabel;

    public String audioLabel;

    public String userAgent;

    /**
     * Guards setTimeshiftEnabled: a repeated call with the same value does nothing.
     */
    public boolean recording;

    /**
     * Cleared by setTimeshiftEnabled(false) after its output file is deleted.
     */
    public RecordingSourceFactory liveSegment;

    public File liveFile;

    /**
     * Returned by isActive; no method in this class writes it.
     */
    public boolean active;

    /**
     * Created lazily by getOverlayController and reused after that.
     */
    public ChatOverlay overlayController;

    /**
     * Starts with no player and no surface. savedVolume 1.0 is full volume, and the label fields
     * start as empty strings rather than null.
     */
    public VideoPlayerHost(FlutterActivity activity) {
        this.activity = activity;
        lastPosition = -1L;
        handler = new Handler(Looper.getMainLooper());
        pollTask = new StallWatchdog(this);
        resumeTask = new PlayerAction(this, 14);
        savedVolume = 1.0F;
        uiTask = new PlayerAction(this, 15);
        title = "";
        statusText = "";
        subtitleLabel = "";
        audioLabel = "";
        userAgent = "FensaTec";
    }

    // Parses a hex colour with or without the leading '#', falling back to the accent colour.
    public static int parseColorOrDefault(String s) {
        // A value such as "112233" becomes "#112233". A null argument throws on startsWith and,
        // like any string Color.parseColor rejects, ends in the catch.
        try {
            if (!s.startsWith("#")) s = "#" + s;
            return Color.parseColor(s);
        } catch (Exception e) {
            return Color.parseColor("#7C5CFF");
        }
    }

    /**
     * Fits a video of aspect ratio {@code ar} into a region of cw x ch pixels
     * without distortion, centered; falls back to MATCH_PARENT when any size is
     * unknown.
     */
    public static final void fitVideoLayout(int cw, int ch, FrameLayout.LayoutParams lp, double ar) {
        if (cw <= 0 || ch <= 0 || ar <= 0) {
            lp.width = FrameLayout.LayoutParams.MATCH_PARENT;
            lp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            int vw, vh;
            // Region and video aspect ratios are compared. For example, a 1920x1080 region with ar
            // 4/3 gives 1.78 > 1.33, so the height stays 1080 and the width becomes 1440, leaving
            // bars left and right.
            if ((double) cw / ch > ar) {
                vh = ch;
                vw = (int) (ch * ar); // H-constrained → left/right letterbox
            } else {
                // Width-constrained case: a 1080x1920 region with ar 16/9 gives width 1080 and
                // height (int)(1080 / 1.778) = 607, leaving bars at top and bottom.
                vw = cw;
                vh = (int) (cw / ar);
            }
            lp.width = vw;
            lp.height = vh;
        }
        // In both branches the margins are zeroed and gravity is centered, so the sized box sits
        // in the middle of its parent.
        lp.leftMargin = 0;
        lp.topMargin = 0;
        lp.gravity = Gravity.CENTER;
    }

    /**
     * index uses the same numbering as the index key returned by getAudioTracks.
     */
    public final void selectAudioTrack(int index) {
        selectTrackAt(C.TRACK_TYPE_AUDIO, index);
    }

    /**
     * index uses the same numbering as the index key returned by getSubtitleTracks.
     */
    public final void selectSubtitleTrack(int index) {
        selectTrackAt(C.TRACK_TYPE_TEXT, index);
    }

    /**
     * Each show method only captures its arguments. Parsing the JSON and building the views happen
     * in the posted task on the UI thread, so the caller returns at once.
     */
    public final void showCategoryList(String json, int selected) {
        OverlayPopulator task = new OverlayPopulator(this, json, selected, 1);
        activity.runOnUiThread(task);
    }

    public final void showChannelList(String json, int selected) {
        OverlayPopulator task = new OverlayPopulator(this, json, selected, 2);
        activity.runOnUiThread(task);
    }

    /**
     * The arguments are reordered for the renderer: the categories and their selection come before
     * the channels.
     */
    public final void showBrowser(int selectedChannel, int selectedCategory, String channelsJson, String categoriesJson) {
        CatalogRenderer task = new CatalogRenderer(this, categoriesJson, selectedCategory, channelsJson, selectedChannel);
        activity.runOnUiThread(task);
    }

    public final void showEpgList(String json, int selected) {
        OverlayPopulator task = new OverlayPopulator(this, json, selected, 3);
        activity.runOnUiThread(task);
    }

    public final void showOptionsList(String json, int selected) {
        OverlayPopulator task = new OverlayPopulator(this, json, selected, 0);
        activity.runOnUiThread(task);
    }

    /** Every subtitle track as flat maps: {index, label, selected}. */
    public final ArrayList getSubtitleTracks() {
        ArrayList out = new ArrayList<>();
        ExoPlayerImpl p = this.player;
        // With no player the result is an empty list, never null.
        if (p == null) return out;
        // idx runs across every text group, so it matches the trackIndex that
        // selectTrackAt(C.TRACK_TYPE_TEXT, ...) expects.
        int idx = 0;
        UnmodifiableListIterator groups = p.getCurrentTracks().groups.listIterator(0);
        while (groups.hasNext()) {
            Tracks.Group g = (Tracks.Group) groups.next();
            if (g.mediaTrackGroup.type != C.TRACK_TYPE_TEXT) continue;
            for (int i = 0; i < g.length; i++) {
                Format f = g.getTrackFormat(i);
                // The label falls back from f.label to f.language, then to a name built from the 1-based
                // position idx + 1.
                String label = (f.label != null) ? f.label
                        : (f.language != null) ? f.language
                        : "Subtitle " + (idx + 1);
                boolean selected = g.trackSelected[i];
                // Each entry looks like {index=0, label=en, selected=true}. Callers pass the index
                // back to selectSubtitleTrack.
                out.add(MapsKt.mapOf(
                        new Pair<>("index", idx),
                        new Pair<>("label", label),
                        new Pair<>("selected", selected)));
                idx++;
            }
        }
        return out;
    }

    /** Turns text track rendering off on the live player. */
    public final void clearTrackOverrides() {
        ExoPlayerImpl p = this.player;
        if (p == null) return;
        TrackSelectionParameters params = p.getTrackSelectionParameters();
        TrackSelectionParameters.Builder b = new TrackSelectionParameters.Builder(params);
        // Only the text type is disabled. Any override set by selectTrackAt stays in the
        // parameters, and selectTrackAt turns text back on at the next subtitle choice.
        b.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
        p.setTrackSelectionParameters(new TrackSelectionParameters(b));
    }

    public final void pause() {
        PlayerAction task = new PlayerAction(this, 13);
        activity.runOnUiThread(task);
    }

    /**
     * Each step sits in its own try, so an exception while stopping the player still lets the
     * fields be cleared and the surface removed. livePlayer is not touched here.
     */
    public final void releasePlayer() {
        // Stop the position poller first so no stale tick probes the released player.
        try {
            handler.removeCallbacks(pollTask);
            handler.removeCallbacks(resumeTask);
        } catch (Throwable ignored) {}
        // attached goes false before release, so a later startPositionPolling will not reschedule
        // the poller.
        attached = false;
        try {
            ExoPlayerImpl p = this.player;
            if (p != null) {
                p.stop();
                p.release();
            }
        } catch (Throwable ignored) {}
        // The fields are cleared even if stop or release threw, so the next embed starts from an
        // empty state.
        this.player = null;
        sourceUrl = null;
        try {
            View sv = surfaceView;
            if (sv != null) {
                ViewParent vp = sv.getParent();
                ViewGroup vg = (vp instanceof ViewGroup) ? (ViewGroup) vp : null;
                // The surface is taken out of its parent so a later embed can add a new one.
                if (vg != null) vg.removeView(sv);
            }
        } catch (Throwable ignored) {}
        surfaceView = null;
    }

    /** Overrides the selection with the trackIndex-th track, counted across all
     *  groups of trackType on the live player. */
    public final void selectTrackAt(int trackType, int trackIndex) {
        ExoPlayerImpl p = this.player;
        if (p == null) return;
        UnmodifiableListIterator groups = p.getCurrentTracks().groups.listIterator(0);
        // Tracks of trackType are counted across groups. With audio groups of 2 and 1 tracks,
        // trackIndex 2 lands on the second group's track 0.
        int currentTypeIndex = 0;
        while (groups.hasNext()) {
            Tracks.Group group = (Tracks.Group) groups.next();
            if (group.mediaTrackGroup.type == trackType) {
                for (int i = 0; i < group.length; i++) {
                    if (currentTypeIndex == trackIndex) {
                        TrackSelectionParameters cur = p.getTrackSelectionParameters();
                        TrackSelectionParameters.Builder b = new TrackSelectionParameters.Builder(cur);
                        if (trackType == C.TRACK_TYPE_TEXT) {
                            b.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false); // enable text if it was disabled
                        }
                        // setOverrideForType replaces any earlier override of the same type, so
                        // each call forces exactly one track of that type.
                        b.setOverrideForType(
                                new TrackSelectionOverride(group.mediaTrackGroup, Ints.asList(i)));
                        p.setTrackSelectionParameters(new TrackSelectionParameters(b));
                        // Returns after the first match. An index past the last track changes
                        // nothing.
                        return;
                    }
                    currentTypeIndex++;
                }
            }
        }
    }

    public final void hideCategoryList() {
        PlayerAction task = new PlayerAction(this, 18);
        activity.runOnUiThread(task);
    }

    public final void hideChannelList() {
        PlayerAction task = new PlayerAction(this, 12);
        activity.runOnUiThread(task);
    }

    public final void hideBrowser() {
        PlayerAction task = new PlayerAction(this, 11);
        activity.runOnUiThread(task);
    }

    public final void hideEpgList() {
        PlayerAction task = new PlayerAction(this, 2);
        activity.runOnUiThread(task);
    }

    /**
     * Like the other hide methods, this only posts a coded PlayerAction. clearOverlays runs codes
     * 1 and 2 inline instead.
     */
    public final void hideOptionsList() {
        PlayerAction task = new PlayerAction(this, 1);
        activity.runOnUiThread(task);
    }

    public final void showBanner(String badge, String channelName, String subtitle, String footer, int progress, String accentColor, String logoUrl, String description) {
        // ChannelBanner takes accentColor and logoUrl first, so its argument order differs from
        // this method's parameter order.
        ChannelBanner r = new ChannelBanner(this, accentColor, logoUrl, channelName, badge, subtitle, footer, description, progress);
        activity.runOnUiThread(r);
    }

    // ═══════════════════ Helpers ═══════════════════

    public final int dp(int value) {
        // Truncates toward zero: with density 2.75, dp(8) is 22 and dp(2) is 5.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    public final LinearLayout.LayoutParams createRowParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(dp(8), dp(2), dp(8), dp(2));
        return lp;
    }

    public final GradientDrawable createBackground() {
        GradientDrawable g = new GradientDrawable();
        g.setShape(GradientDrawable.RECTANGLE);
        g.setCornerRadius(dp(16));
        g.setColor(Color.parseColor("#F2141419"));
        return g;
    }

    public final GradientDrawable createChipBackground(boolean highlighted) {
        GradientDrawable g = new GradientDrawable();
        g.setShape(GradientDrawable.RECTANGLE);
        g.setCornerRadius(dp(10));
        g.setColor(highlighted
                ? parseColorOrDefault("") //  (empty → default 0xFF7C5CFF)
                : Color.TRANSPARENT);
        return g;
    }

    public final void applyAspectRatio(String mode) {
        // AspectRatioTask also serves showChatMessage and showChatToast; its last argument picks
        // which job it does.
        AspectRatioTask task = new AspectRatioTask(this, mode, 0);
        activity.runOnUiThread(task);
    }

    /** Every audio track as flat maps: {index, label, selected}. */
    public final ArrayList getAudioTracks() {
        ArrayList out = new ArrayList<>();
        ExoPlayerImpl p = this.player;
        if (p == null) return out;
        // idx counts across every audio group, which is the numbering selectAudioTrack expects.
        int idx = 0;
        UnmodifiableListIterator groups = p.getCurrentTracks().groups.listIterator(0);
        while (groups.hasNext()) {
            Tracks.Group g = (Tracks.Group) groups.next();
            if (g.mediaTrackGroup.type != C.TRACK_TYPE_AUDIO) continue;
            for (int i = 0; i < g.length; i++) {
                Format f = g.getTrackFormat(i);
                // The label falls back the same way as for subtitles, ending with "Audio 2" for
                // the second track that has neither a label nor a language.
                String label = (f.label != null) ? f.label
                        : (f.language != null) ? f.language
                        : "Audio " + (idx + 1);
                boolean selected = g.trackSelected[i];
                out.add(MapsKt.mapOf(
                        new Pair<>("index", idx),
                        new Pair<>("label", label),
                        new Pair<>("selected", selected)));
                idx++;
            }
        }
        return out;
    }

    public final void enablePip() {
        // Picture-in-picture APIs exist from Android 8.0 (API 26), so on older devices the call
        // does nothing.
        if (Build.VERSION.SDK_INT < 26) return;
        PlayerAction task = new PlayerAction(this, 7);
        activity.runOnUiThread(task);
    }

    public final void setTimeshiftEnabled(boolean live) {
        // Repeated calls with the same value return early, so the UI task and the cleanup run once
        // per change.
        if (recording == live) return;
        recording = live;
        PlayerAction task = new PlayerAction(this, 4);
        // runOnUiThread runs the task at once when already on the UI thread and later otherwise.
        // The task may therefore see liveSegment before or after the cleanup below.
        activity.runOnUiThread(task);
        if (!live) {
            RecordingSourceFactory state = liveSegment;
            if (state != null) {
                // Delete results and exceptions are ignored; the fields are cleared either way.
                try {
                    File f = state.outputFile;
                    if (f != null) f.delete();
                } catch (Exception ignored) {}
            }
            liveSegment = null;
            liveFile = null;
            // Clean up cached live TS segments
            try {
                // This is the same folder createLiveSegmentFile fills. Every file in it is
                // removed, not only liveFile.
                File dir = new File(activity.getCacheDir(), "catchup_ts");
                if (dir.exists()) {
                    File[] all = dir.listFiles();
                    if (all != null) for (File f : all) f.delete();
                }
            } catch (Exception ignored) {}
        }
    }

    public final void setMaxVideoHeight(int height) {
        maxVideoHeight = height;
    }

    public final void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public final void embedPlayer(String url, boolean attach, int x, int y, int width, int height, String extra) {
        // Geometry and URL are handed to EnsureViewTask, which receives width and height first and
        // then the position, and does its view work on the UI thread.
        EnsureViewTask task = new EnsureViewTask(width, height, this, x, y, url, attach);
        activity.runOnUiThread(task);
    }

    /** Restarts the once-a-second position poller while the player is attached. */
    public final void startPositionPolling() {
        // Removing first keeps at most one tick pending, even when this is called repeatedly.
        handler.removeCallbacks(pollTask);
        if (!attached) {
            return;
        }
        // Reset so the first tick after a restart sees no earlier position; lastPollTime marks the
        // restart.
        lastPosition = -1L;
        lastPollTime = System.currentTimeMillis();
        // The first tick comes one second after the restart.
        handler.postDelayed(pollTask, 1000L);
    }

    public final void goLive() {
        PlayerAction task = new PlayerAction(this, 9);
        activity.runOnUiThread(task);
    }

    public final void pauseTimeshift() {
        PlayerAction task = new PlayerAction(this, 0);
        activity.runOnUiThread(task);
    }

    public final void resumeTimeshift() {
        PlayerAction task = new PlayerAction(this, 6);
        activity.runOnUiThread(task);
    }

    public final void seekTimeshiftTo(long ms) {
        // Both seek methods post the same SeekTask class and differ only in its last argument.
        SeekTask task = new SeekTask(this, ms, 0);
        activity.runOnUiThread(task);
    }

    public final void seekTimeshiftBy(long ms) {
        SeekTask task = new SeekTask(this, ms, 1);
        activity.runOnUiThread(task);
    }

    public final void startTimeshift(String value) {
        PlayerAction task = new PlayerAction(this, 3);
        activity.runOnUiThread(task);
    }

    public final void showChatMessage(String value) {
        AspectRatioTask task = new AspectRatioTask(this, value, 1);
        activity.runOnUiThread(task);
    }

    public final void hideChat() {
        PlayerAction task = new PlayerAction(this, 19);
        activity.runOnUiThread(task);
    }

    public final void showChatToast(String value) {
        AspectRatioTask task = new AspectRatioTask(this, value, 2);
        activity.runOnUiThread(task);
    }

    public final void showChat() {
        PlayerAction task = new PlayerAction(this, 8);
        activity.runOnUiThread(task);
    }

    public final ViewGroup getContentRoot() {
        // findViewById returns null before a content view exists, and the cast passes that null
        // through.
        View view = activity.findViewById(android.R.id.content);
        return (ViewGroup) view;
    }

    /** Empties the live TS cache folder and returns a new file name inside it. */
    public final File createLiveSegmentFile() {
        File dir = new File(activity.getCacheDir(), "catchup_ts");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            File[] all = dir.listFiles();
            if (all != null) {
                // Every earlier segment is deleted, so old segments do not pile up between
                // sessions.
                for (File f : all) {
                    f.delete();
                }
            }
        } catch (Exception ignored) {}
        // The name is live_<millis>.ts, built from the current time; the file itself is not
        // created here.
        return new File(dir, "live_" + System.currentTimeMillis() + ".ts");
    }

    /**
     * Replaces the live TS player with one reading {@code file} from the given
     * byte offset, aligned to the next MPEG-TS packet boundary.
     */
    public final void createTsPlayerAt(File file, long offset, boolean paused) {
        long length = file.length();
        // Leave room for at least ten 188-byte TS packets after the start offset
        long start = length - 1880;
        // For a file shorter than 1880 bytes, the window collapses to start 0.
        if (start < 0L) {
            start = 0L;
        }
        if (0L > start) {
            String message = "Cannot coerce value to an empty range: maximum " + start + " is less than minimum 0.";
            throw new IllegalArgumentException(message);
        }
        // Worked clamp for a 10000-byte file, where start is 8120: offset 5000 is kept, offset
        // 9000 is pulled back to 8120, and a negative offset becomes 0.
        if (offset < 0L) {
            start = 0L;
        } else if (offset <= start) {
            start = offset;
        }
        int i = 0;
        long aligned;
        search: {
            try {
                RandomAccessFile raf = new RandomAccessFile(file, "r");
                // 564 bytes is three 188-byte packets, so a sync byte in the first two packets can
                // be checked against the byte one packet later.
                byte[] buffer = new byte[564];
                raf.seek(start);
                int read = raf.read(buffer);
                raf.close();
                if (read >= 188) {
                    // limit keeps i + 188 inside what was read. A full 564-byte read scans i from
                    // 0 to 375; a 300-byte read scans only 0 to 111.
                    int limit = Math.min(376, read - 188);
                    // Two sync bytes (0x47) one packet apart mark a packet start
                    for (; i < limit; i++) {
                        if (buffer[i] == 71 && buffer[i + 188] == 71) {
                            // For example, start 8120 with a sync pair at i = 40 gives aligned
                            // 8160.
                            aligned = i + start;
                            break search;
                        }
                    }
                }
            } catch (Exception ignored) {}
            // When there is no sync pair, the read is shorter than 188 bytes or an I/O exception
            // occurs, the unaligned start is used.
            aligned = start;
        }
        Log.i("GhostTS", "createTsPlayerAt: offset=" + start + " aligned=" + aligned + " fileSize=" + length);
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        synchronized (extractorsFactory) {
            // This enables approximate seeking based on a constant-bitrate assumption, for
            // extractors that support it.
            extractorsFactory.constantBitrateSeekingEnabled = true;
        }
        Uri uri = Uri.fromFile(file);
        DefaultDrmSessionManagerProvider probeFactory = new DefaultDrmSessionManagerProvider();
        MediaItem.ClippingConfiguration.Builder clipping = new MediaItem.ClippingConfiguration.Builder();
        List streamKeys = Collections.emptyList();
        ImmutableList subtitleConfigs = ImmutableList.of();
        MediaItem.LiveConfiguration.Builder liveConfig = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        MediaItem.LocalConfiguration playbackProperties = null;
        MediaItem.LocalConfiguration probeProperties;
        if (uri != null) {
            probeProperties = new MediaItem.LocalConfiguration(uri, null, null, streamKeys, subtitleConfigs, C.TIME_UNSET);
        } else {
            probeProperties = null;
        }
        MediaMetadata mediaMetadata;
        MediaItem probeItem = new MediaItem("", new MediaItem.ClippingProperties(clipping), probeProperties, new MediaItem.LiveConfiguration(liveConfig), mediaMetadata = MediaMetadata.EMPTY, requestMetadata);
        probeProperties.getClass();
        probeFactory.get(probeItem);
        ExoPlayerImpl previous = this.livePlayer;
        // The previous TS player is stopped, cleared from surfaceView and released before the new
        // one is built, so the two never share the surface.
        if (previous != null) {
            previous.stop();
            previous.clearVideoSurfaceView(surfaceView);
            previous.release();
        }
        ExoPlayerImpl tsPlayer = new ExoPlayer.Builder(activity).build();
        // The aligned offset travels only as the URI fragment "offset=N"; the file path itself is
        // unchanged.
        Uri offsetUri = uri.buildUpon().fragment("offset=" + aligned).build();
        GrowingFileDataSourceFactory dataSourceFactory = new GrowingFileDataSourceFactory();
        ExtractorsFactorySupplier extractorsSupplier = new ExtractorsFactorySupplier(extractorsFactory);
        DefaultDrmSessionManagerProvider drmProvider = new DefaultDrmSessionManagerProvider();
        DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
        MediaItem.ClippingConfiguration.Builder offsetClipping = new MediaItem.ClippingConfiguration.Builder();
        List offsetStreamKeys = Collections.emptyList();
        MediaItem.LiveConfiguration.Builder offsetLiveConfig = new MediaItem.LiveConfiguration.Builder();
        if (offsetUri != null) {
            playbackProperties = new MediaItem.LocalConfiguration(offsetUri, null, null, offsetStreamKeys, subtitleConfigs, C.TIME_UNSET);
        }
        MediaItem mediaItem = new MediaItem("", new MediaItem.ClippingProperties(offsetClipping), playbackProperties, new MediaItem.LiveConfiguration(offsetLiveConfig), mediaMetadata, requestMetadata);
        playbackProperties.getClass();
        DrmSessionManager drmManager = drmProvider.get(mediaItem);
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource(mediaItem, dataSourceFactory, extractorsSupplier, drmManager, loadErrorPolicy, 1048576);
        tsPlayer.verifyApplicationThread();
        List sources = Collections.singletonList(mediaSource);
        tsPlayer.verifyApplicationThread();
        tsPlayer.setMediaSources(sources);
        // The new player renders into the same surfaceView the old one was just cleared from.
        tsPlayer.setVideoSurfaceView(surfaceView);
        tsPlayer.prepare();
        // With paused true the player is prepared but playback does not start.
        tsPlayer.setPlayWhenReady(!paused);
        // liveOffset records the aligned offset, not the requested one.
        liveOffset = aligned;
        this.livePlayer = tsPlayer;
    }

    /** Publishes the attached player to the shared handoff slot and detaches it from this host. */
    public final void detachPlayer() {
        ExoPlayerImpl p = this.player;
        // Nothing happens without a player or when it is already detached, so a second call does
        // not publish again.
        if (p == null) {
            return;
        }
        if (!this.attached) {
            return;
        }
        handedOff = true;
        handler.removeCallbacks(pollTask);
        handler.removeCallbacks(resumeTask);
        SurfaceView view = surfaceView;
        SurfaceHolder holder;
        Surface surface;
        boolean valid;
        // Surface validity is computed only for the log line and does not change what is
        // published.
        if (view != null && (holder = view.getHolder()) != null && (surface = holder.getSurface()) != null) {
            valid = surface.isValid();
        } else {
            valid = false;
        }
        Log.i("GhostHandoff", "detach: publish player surfaceValid=" + valid);
        // Four static PlayerHandoff slots carry the player, its source URL and two flags.
        // PlayerCommandRunnable falls back to sharedPlayer when no activity is active.
        PlayerHandoff.sharedPlayer = p;
        PlayerHandoff.sharedSource = sourceUrl;
        PlayerHandoff.sharedAttached = true;
        PlayerHandoff.sharedPending = true;
        // The player field is kept and only attached is cleared, so startPositionPolling will no
        // longer schedule.
        this.attached = false;
    }

    public final ChatOverlay getOverlayController() {
        ChatOverlay controller = this.overlayController;
        if (controller != null) {
            return controller;
        }
        // Built on the first call with an ActivityAction callback and a ChatSender; later calls
        // return the same instance.
        ActivityAction callback = new ActivityAction(26, this);
        ChatSender listener = new ChatSender();
        return this.overlayController = new ChatOverlay(activity, callback, listener);
    }

    public final void removeOverlays() {
        // Each of the five views is removed from whatever parent holds it, and null entries are
        // skipped.
        Iterator iterator = CollectionsKt.listOf(new View[]{centerScroll, headerScroll, leftScroll, rightScroll, overlayFrame}).iterator();
        while (iterator.hasNext()) {
            View view = (View) iterator.next();
            if (view != null) {
                ViewParent parent = view.getParent();
                ViewGroup group = (parent instanceof ViewGroup) ? (ViewGroup) parent : null;
                if (group != null) {
                    group.removeView(view);
                }
            }
        }
        centerScroll = null;
        headerScroll = null;
        leftScroll = null;
        rightScroll = null;
        overlayFrame = null;
        subtitleLabel = "";
        audioLabel = "";
        // subtitlePanel and subtitleScroll are not in the removed list; only the references are
        // dropped here.
        subtitlePanel = null;
        subtitleScroll = null;
    }

    /** Takes every overlay panel off the screen: removeOverlays' five views, the options panel and the EPG list. */
    public final void clearOverlays() {
        removeOverlays();
        // These PlayerAction codes run inline rather than being posted, so, like removeOverlays,
        // this must be called on the UI thread.
        new PlayerAction(this, 1).run();
        new PlayerAction(this, 2).run();
    }

    public final boolean isActive() {
        return active;
    }

}
