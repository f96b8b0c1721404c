// Stand-in for the media library's ExoPlayerImpl: holds what callers set and reports it back to listeners; decodes and
// loads nothing. Its ComponentListener is the renderers' event listener; a MediaSourceHolderSnapshot keeps the timeline
// of one playlist entry.
package androidx.media3.exoplayer;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.media3.common.BasePlayer;
import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExoPlayerImpl extends BasePlayer implements ExoPlayer {
    public final ListenerSet listeners = new ListenerSet();
    public final DefaultAnalyticsCollector analyticsCollector = new DefaultAnalyticsCollector();
    private final Looper applicationLooper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    // Playback-info batching state (TaskRunnable kind 3).
    public int pendingOperationAcks;
    public int pendingDiscontinuityReason;
    public boolean pendingDiscontinuity;
    public PlaybackInfo playbackInfo = new PlaybackInfo(new Timeline(), new MediaSource.MediaPeriodId(new Object(), -1), 0, 0);
    public int maskingWindowIndex = C.INDEX_UNSET;
    public long maskingWindowPositionMs;
    public final List mediaSourceHolderSnapshots = new ArrayList();
    public final Timeline.Period period = new Timeline.Period();
    // What callers set, or the host side reports in the decoder's place (report* below).
    public MediaItem mediaItem;
    public boolean playWhenReady;
    public int playbackState = STATE_IDLE;
    public PlaybackException error;
    public Format audioFormat;
    public Format videoFormat;
    public VideoSize videoSize = new VideoSize(0, 0);
    public Tracks tracks = new Tracks(Collections.emptyList());
    public CueGroup cues = new CueGroup(Collections.emptyList());
    public long durationMs = C.TIME_UNSET;
    public float volume = 1.0F;
    public SurfaceView surfaceView;
    public TextureView textureView;
    public int videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    public TrackSelectionParameters trackSelectionParameters = new TrackSelectionParameters(new TrackSelectionParameters.Builder(null));
    public DecoderCounters videoDecoderCounters;
    private long positionMs;
    private long positionSince = SystemClock.elapsedRealtime();

    private boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    /**
     * The position advances with the wall clock while playing and is capped at durationMs, unlike
     * the library's, which reads it from playback; for example, 5000 ms stored plus 1200 ms of
     * playing gives 6200, or 6000 when the duration is 6000.
     */
    private long position() {
        long position = positionMs + (isPlaying() ? SystemClock.elapsedRealtime() - positionSince : 0);
        return durationMs != C.TIME_UNSET && position > durationMs ? durationMs : position;
    }

    private void setState(int state, boolean play) {
        boolean wasPlaying = isPlaying();
        positionMs = position();
        positionSince = SystemClock.elapsedRealtime();
        boolean stateChanged = state != playbackState;
        playbackState = state;
        playWhenReady = play;
        if (stateChanged) listeners.sendEvent(EVENT_PLAYBACK_STATE_CHANGED, l -> l.onPlaybackStateChanged(state));
        if (isPlaying() != wasPlaying) listeners.sendEvent(EVENT_IS_PLAYING_CHANGED, l -> l.onIsPlayingChanged(!wasPlaying));
    }

    public void verifyApplicationThread() {
        // This only logs a warning, unlike the library's, which by default throws
        // IllegalStateException on the wrong thread.
        if (Looper.myLooper() != applicationLooper) {
            Log.w("ExoPlayerImpl", "Player is accessed on the wrong thread", new IllegalStateException());
        }
    }

    @Override
    public void setMediaItem(MediaItem item) {
        verifyApplicationThread();
        mediaItem = item;
        positionMs = 0;
        positionSince = SystemClock.elapsedRealtime();
        durationMs = C.TIME_UNSET;
    }

    /** Plays the first source's media item. */
    public void setMediaSources(List sources) {
        // Only the first source counts, and only a ProgressiveMediaSource, since any other first
        // source clears the item; the library's plays all the sources as a playlist.
        Object first = sources.isEmpty() ? null : sources.get(0);
        setMediaItem(first instanceof ProgressiveMediaSource ? ((ProgressiveMediaSource) first).mediaItem : null);
    }

    public void prepare() {
        verifyApplicationThread();
        if (mediaItem == null) return;
        error = null;
        // The player goes straight to STATE_READY, with no STATE_BUFFERING and nothing loaded,
        // unlike the library's prepare.
        setState(STATE_READY, playWhenReady);
    }

    public void setPlayWhenReady(boolean play) {
        verifyApplicationThread();
        // No onPlayWhenReadyChanged is sent here, unlike the library's; only the state-changed and
        // is-playing events can follow.
        setState(playbackState, play);
    }

    public boolean getPlayWhenReady() {
        verifyApplicationThread();
        return playWhenReady;
    }

    public int getPlaybackState() {
        verifyApplicationThread();
        return playbackState;
    }

    public long getCurrentPosition() {
        verifyApplicationThread();
        return position();
    }

    public long getDuration() {
        verifyApplicationThread();
        return durationMs;
    }

    @Override
    public void seekTo(long targetMs) {
        verifyApplicationThread();
        long old = position();
        long target = Math.max(0, durationMs != C.TIME_UNSET ? Math.min(targetMs, durationMs) : targetMs);
        positionMs = target;
        positionSince = SystemClock.elapsedRealtime();
        listeners.sendEvent(EVENT_POSITION_DISCONTINUITY, l -> l.onPositionDiscontinuity(1, new PositionInfo(old), new PositionInfo(target)));
        if (playbackState == STATE_ENDED) setState(STATE_READY, playWhenReady);
    }

    public void stop() {
        verifyApplicationThread();
        setState(STATE_IDLE, playWhenReady);
    }

    public void release() {
        verifyApplicationThread();
        listeners.release();
        setState(STATE_IDLE, playWhenReady);
        surfaceView = null;
    }

    public void setVolume(float value) {
        verifyApplicationThread();
        float v = Math.max(0.0F, Math.min(1.0F, value));
        if (v == volume) return;
        volume = v;
        listeners.sendEvent(EVENT_VOLUME_CHANGED, l -> l.onVolumeChanged(v));
    }

    public void setVideoSurfaceView(SurfaceView view) {
        verifyApplicationThread();
        surfaceView = view;
    }

    public void clearVideoSurfaceView(SurfaceView view) {
        verifyApplicationThread();
        if (view == surfaceView) surfaceView = null;
    }

    public void setVideoTextureView(TextureView view) {
        verifyApplicationThread();
        textureView = view;
    }

    public void setVideoScalingMode(int mode) {
        verifyApplicationThread();
        videoScalingMode = mode;
    }

    public TrackSelectionParameters getTrackSelectionParameters() {
        verifyApplicationThread();
        return trackSelectionParameters;
    }

    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        verifyApplicationThread();
        trackSelectionParameters = parameters;
    }

    public Tracks getCurrentTracks() {
        verifyApplicationThread();
        return tracks;
    }

    public void updatePlaybackInfo(PlaybackInfo info, int timelineChangeReason, boolean positionChanged, int reason,
            long positionUs, int oldIndex) {
        // timelineChangeReason and oldIndex are ignored and only a position discontinuity is sent;
        // positions arrive in microseconds and go out in ms, so 2500000 gives 2500.
        PlaybackInfo old = playbackInfo;
        playbackInfo = info;
        if (positionChanged) {
            listeners.sendEvent(EVENT_POSITION_DISCONTINUITY,
                    l -> l.onPositionDiscontinuity(reason, new PositionInfo(old.positionUs / 1000), new PositionInfo(positionUs / 1000)));
        }
    }

    // The host side (tests) plays the decoder's part through these.
    public void reportState(int state) {
        setState(state, playWhenReady);
    }

    public void reportError(PlaybackException e) {
        error = e;
        listeners.sendEvent(EVENT_PLAYER_ERROR, l -> l.onPlayerErrorChanged(e));
        listeners.sendEvent(EVENT_PLAYER_ERROR, l -> l.onPlayerError(e));
        setState(STATE_IDLE, playWhenReady);
    }

    public void reportVideoSize(VideoSize size) {
        videoSize = size;
        listeners.sendEvent(EVENT_VIDEO_SIZE_CHANGED, new VideoSizeEvent(videoSize));
    }

    public void reportTracks(Tracks t) {
        tracks = t;
        listeners.sendEvent(EVENT_TRACKS_CHANGED, l -> l.onTracksChanged(t));
    }

    public void reportCues(CueGroup c) {
        cues = c;
        listeners.sendEvent(EVENT_CUES, l -> l.onCues(c));
    }

    public void reportDuration(long ms) {
        durationMs = ms;
    }

    /** The renderers' event listener, tied to its player. */
    public static final class ComponentListener implements AudioRendererEventListener, VideoRendererEventListener {
        public final ExoPlayerImpl player;

        public ComponentListener(ExoPlayerImpl player) {
            this.player = player;
        }
    }

    /** The timeline of one playlist entry. */
    public static final class MediaSourceHolderSnapshot {
        public Timeline timeline;
    }
}
