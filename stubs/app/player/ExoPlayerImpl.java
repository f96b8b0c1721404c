// Stand-in for the media library's ExoPlayerImpl (readable names): holds what callers set and reports it back to listeners; decodes and loads nothing.
package app.player;

import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceView;
import android.view.TextureView;
import app.media.MenuItem;
import app.media.TimelineData;
import app.source.MediaPeriodId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExoPlayerImpl extends R.g_2 implements Y.s_2 {
    private static final long TIME_UNSET = -9223372036854775807L;
    public final ListenerSet listeners = new ListenerSet();
    public final app.analytics.EventLog eventLog = new app.analytics.EventLog();
    private final Looper applicationLooper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    // Playback-info batching state (TaskRunnable kind 3).
    public int pendingAcks;
    public int discontinuityReason;
    public boolean pendingDiscontinuity;
    public MediaPeriodInfo playbackInfo = new MediaPeriodInfo(new TimelineData(), new MediaPeriodId(new Object(), -1), 0, 0);
    public int maskingIndex = -1;
    public long maskingPositionMs;
    public final List periodHolders = new ArrayList();
    public final MenuItem period = new MenuItem();
    // What callers set, or the host side reports in the decoder's place (report* below).
    public R.z_2 mediaItem;
    public boolean playWhenReady;
    public int playbackState = 1;
    public R.H_2 error;
    public app.media.MediaFormat audioFormat;
    public app.media.MediaFormat videoFormat;
    public app.media.VideoSize videoSize = new app.media.VideoSize(0, 0);
    public R.Z_2 tracks = new R.Z_2(Collections.emptyList());
    public T.c_2 cues = new T.c_2(Collections.emptyList());
    public long durationMs = TIME_UNSET;
    public float volume = 1.0F;
    public SurfaceView surfaceView;
    public TextureView textureView;
    public int videoScalingMode = 1;
    public l0.k_2 trackSelectionParameters = new l0.k_2(new l0.j_2(null));
    private long positionMs;
    private long positionSince = SystemClock.elapsedRealtime();

    private boolean isPlaying() {
        return playWhenReady && playbackState == 3;
    }

    protected long currentPosition() {
        long position = positionMs + (isPlaying() ? SystemClock.elapsedRealtime() - positionSince : 0);
        return durationMs != TIME_UNSET && position > durationMs ? durationMs : position;
    }

    private void setState(int state, boolean play) {
        boolean wasPlaying = isPlaying();
        positionMs = currentPosition();
        positionSince = SystemClock.elapsedRealtime();
        boolean stateChanged = state != playbackState;
        playbackState = state;
        playWhenReady = play;
        if (stateChanged) listeners.send(4, l -> l.b(state));
        if (isPlaying() != wasPlaying) listeners.send(7, l -> l.C(!wasPlaying));
    }

    public void verifyThread() {
        if (Looper.myLooper() != applicationLooper) {
            Log.w("ExoPlayerImpl", "Player is accessed on the wrong thread", new IllegalStateException());
        }
    }

    public void refreshInfo() {
        verifyThread();
    }

    public void setMediaItem(media.MediaItem item) {
        verifyThread();
        mediaItem = (R.z_2) item;
        positionMs = 0;
        positionSince = SystemClock.elapsedRealtime();
        durationMs = TIME_UNSET;
    }

    @Override
    public void h(R.z_2 item) {
        setMediaItem(item);
    }

    public void prepare() {
        verifyThread();
        if (mediaItem == null) return;
        error = null;
        setState(3, playWhenReady);
    }

    public void setPlayWhenReady(boolean play) {
        verifyThread();
        setState(playbackState, play);
    }

    @Override
    public void g(long targetMs) {
        verifyThread();
        long old = currentPosition();
        long target = Math.max(0, durationMs != TIME_UNSET ? Math.min(targetMs, durationMs) : targetMs);
        positionMs = target;
        positionSince = SystemClock.elapsedRealtime();
        listeners.send(11, l -> l.p(1, new R.L_2(old), new R.L_2(target)));
        if (playbackState == 4) setState(3, playWhenReady);
    }

    public void stop() {
        verifyThread();
        setState(1, playWhenReady);
    }

    public void release() {
        verifyThread();
        listeners.release();
        setState(1, playWhenReady);
        surfaceView = null;
    }

    public void setVolume(float value) {
        verifyThread();
        float v = Math.max(0.0F, Math.min(1.0F, value));
        if (v == volume) return;
        volume = v;
        listeners.send(22, l -> l.A(v));
    }

    public void attachSurface(SurfaceView view) {
        verifyThread();
        surfaceView = view;
    }

    public void detachSurface(SurfaceView view) {
        verifyThread();
        if (view == surfaceView) surfaceView = null;
    }

    public void setVideoTextureView(TextureView view) {
        verifyThread();
        textureView = view;
    }

    public void updatePlaybackInfo(MediaPeriodInfo info, int operationAcks, boolean positionChanged, int reason,
            long positionUs, int oldIndex) {
        MediaPeriodInfo old = playbackInfo;
        playbackInfo = info;
        if (positionChanged) {
            listeners.send(11, l -> l.p(reason, new R.L_2(old.positionUs / 1000), new R.L_2(positionUs / 1000)));
        }
    }

    // The host side (tests) plays the decoder's part through these.
    public void reportState(int state) {
        setState(state, playWhenReady);
    }

    public void reportError(R.H_2 e) {
        error = e;
        listeners.send(10, l -> l.d(e));
        listeners.send(10, l -> l.z(e));
        setState(1, playWhenReady);
    }

    public void reportVideoSize(R.c0_2 size) {
        videoSize = (app.media.VideoSize) size;
        listeners.send(25, new VideoSizeEvent(videoSize));
    }

    public void reportTracks(R.Z_2 t) {
        tracks = t;
        listeners.send(2, l -> l.v(t));
    }

    public void reportCues(T.c_2 c) {
        cues = c;
        listeners.send(27, l -> l.f(c));
    }

    public void reportDuration(long ms) {
        durationMs = ms;
    }
}
