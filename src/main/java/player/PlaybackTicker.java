/*
 * One Runnable class serves four repeating jobs on the activity's handler, chosen by kind: a live
 * stall watchdog, a control bar refresh, a position and duration poll, and a periodic position
 * report. Each job keeps itself alive by reposting this same instance and stops by not reposting
 * once its condition fails, so it needs a new post from elsewhere to start again.
 */
package player;

import android.view.View;

import com.fensatec.native_video.NativeVideoActivity;

import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.Player;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;

public final class PlaybackTicker implements Runnable {
    /**
     * 0 is the stall watchdog, 1 the control refresh every 500 ms, 2 the one-second poll, and any
     * other value the 3.5 s position report.
     */
    public final int kind;
    public final NativeVideoActivity activity;

    public PlaybackTicker(NativeVideoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                NativeVideoActivity nativeVideoActivity = this.activity;
                ExoPlayer player = nativeVideoActivity.player;
                // When the stream is not live or there is no player, the watchdog ends, since the
                // repost below is skipped.
                if (nativeVideoActivity.live && player != null) {
                    long currentTimeMillis = System.currentTimeMillis();
                    ExoPlayerImpl exoPlayer = (ExoPlayerImpl) player;
                    boolean playing = exoPlayer.getPlayWhenReady() && exoPlayer.getPlaybackState() == Player.STATE_READY;
                    // Confirms the call is on the player's application thread before
                    // videoDecoderCounters is read directly.
                    exoPlayer.verifyApplicationThread();
                    DecoderCounters counters = exoPlayer.videoDecoderCounters;
                    // -1 stands for no decoder counters yet and keeps the stall check below from
                    // running.
                    long frames = counters != null ? counters.renderedOutputBufferCount : -1L;
                    StringBuilder sb = new StringBuilder("poll playing=");
                    sb.append(playing);
                    sb.append(" state=");
                    sb.append(exoPlayer.getPlaybackState());
                    sb.append(" frames=");
                    sb.append(frames);
                    sb.append(" last=");
                    sb.append(nativeVideoActivity.lastReportMs);
                    sb.append(" ageMs=");
                    sb.append(currentTimeMillis - nativeVideoActivity.lastReportTime);
                    sb.append(" pos=");
                    sb.append(exoPlayer.getCurrentPosition());
                    android.util.Log.d("GhostFreeze", sb.toString());
                    if (playing && frames >= 0) {
                        long lastFrames = nativeVideoActivity.lastReportMs;
                        // frame counter has not advanced since the last poll
                        if (lastFrames >= 0 && frames <= lastFrames) {
                            // lastReportMs holds the previous frame count and longPressMs acts as
                            // the stall limit: with 1200 frames at both polls, lastReportTime
                            // 10000 and now 14000, a limit of 3000 is exceeded and playback is
                            // recovered.
                            if (currentTimeMillis - nativeVideoActivity.lastReportTime >= nativeVideoActivity.longPressMs) {
                                android.util.Log.w("GhostFreeze", "STALL detected (frames=" + frames + ") -> recoverPlayback");
                                nativeVideoActivity.recoverPlayback(player);
                                // A baseline of -1 makes the next playing poll take the else
                                // branch and store a fresh count, so recovery is not triggered
                                // again at once.
                                nativeVideoActivity.lastReportMs = -1L;
                                nativeVideoActivity.lastReportTime = currentTimeMillis;
                            }
                        } else {
                            nativeVideoActivity.lastReportMs = frames;
                            nativeVideoActivity.lastReportTime = currentTimeMillis;
                        }
                    } else {
                        // When paused, not ready, or without counters, the baseline is
                        // refreshed, so a pause never counts toward a stall.
                        nativeVideoActivity.lastReportMs = frames;
                        nativeVideoActivity.lastReportTime = currentTimeMillis;
                    }
                    // emitIntervalMs sets the spacing between polls.
                    nativeVideoActivity.handler.postDelayed(this, nativeVideoActivity.emitIntervalMs);
                }
                break;
            case 1:
                this.activity.updateControls();
                View controlBar = this.activity.controlBar;
                if (controlBar == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("controlBar");
                    throw null;
                }
                // Refreshing stops once the control bar is hidden.
                if (controlBar.getVisibility() == View.VISIBLE) {
                    this.activity.handler.postDelayed(this, 500L);
                }
                break;
            case 2:
                // Both results are discarded; only the calls themselves happen each second.
                this.activity.getPositionMs();
                this.activity.getDurationMs();
                if (this.activity.player != null) {
                    this.activity.handler.postDelayed(this, 1000L);
                }
                break;
            default:
                // Stops when the activity is inactive or not running, when there is no player, or
                // when the player is not set to play.
                if (this.activity.active && this.activity.running) {
                    ExoPlayer player2 = this.activity.player;
                    if (player2 != null && ((ExoPlayerImpl) player2).getPlayWhenReady()) {
                        NativeVideoActivity.emitPosition(this.activity);
                        this.activity.handler.postDelayed(this, 3500L);
                    }
                }
                break;
        }
    }
}
