/*
 * Forwards player events to one of two targets chosen by kind: kind 0 drives the full-screen
 * activity, and any other kind drives a VideoPlayerHost. For the activity it reports positions,
 * schedules retries, re-tunes, a buffering timeout and UI refreshes for cues, tracks and video
 * size; the host reacts only to the ended state and to errors, by rescheduling resumeTask. Every
 * delayed task is removed before it is posted, so the handler holds at most one pending copy of
 * it. The state, error, playing and discontinuity handlers ignore events while active is false.
 */
package player;

import android.os.Handler;

import com.fensatec.native_video.NativeVideoActivity;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;

public final class PlayerEventListener implements Player.Listener {
    /**
     * 0 selects the activity handlers; any other value selects the host handlers, which exist only
     * in onPlaybackStateChanged and onPlayerError.
     */
    public final int kind;
    /**
     * Cast to NativeVideoActivity for kind 0 and to VideoPlayerHost otherwise; a mismatched object
     * throws ClassCastException on the first event that uses it.
     */
    public final Object target;

    public PlayerEventListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Callbacks with empty bodies, here and below, ignore the event for both kinds.
     */
    @Override
    public final void onVolumeChanged(float volume) {
    }

    @Override
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Only kind 0 reacts; hosts ignore play state changes.
        switch (this.kind) {
            case 0:
                NativeVideoActivity nativeVideoActivity = (NativeVideoActivity) this.target;
                if (nativeVideoActivity.active) {
                    // Reports the position at every play or pause switch, before the periodic
                    // report is rescheduled.
                    NativeVideoActivity.emitPosition(nativeVideoActivity);
                    ExoPlayer player = nativeVideoActivity.player;
                    // playWhenReady, not isPlaying, decides the rescheduling, so buffering while
                    // set to play still keeps the periodic report queued.
                    boolean playing = player != null && ((ExoPlayerImpl) player).getPlayWhenReady();
                    // The pending positionRunnable is always cancelled first and reposted only while
                    // running and playing, so at most one is queued.
                    nativeVideoActivity.handler.removeCallbacks(nativeVideoActivity.positionRunnable);
                    if (nativeVideoActivity.running && playing) {
                        // 3500 ms matches the interval at which PlaybackTicker's report kind
                        // reposts itself.
                        nativeVideoActivity.handler.postDelayed(nativeVideoActivity.positionRunnable, 3500L);
                    }
                    break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        switch (this.kind) {
            case 0:
                NativeVideoActivity nativeVideoActivity = (NativeVideoActivity) this.target;
                // An inactive activity neither finishes, re-tunes nor arms the buffering timeout.
                if (nativeVideoActivity.active) {
                    Handler handler = nativeVideoActivity.handler;
                    // At the end, on-demand sessions finish, and live ones re-tune after 200 ms. Removing before posting
                    // collapses repeated end events into one re-tune.
                    if (playbackState == Player.STATE_ENDED) {
                        if (!nativeVideoActivity.live) {
                            // The on-demand session ends here; the buffering runnable below is
                            // still cancelled before the method returns.
                            nativeVideoActivity.finishWithResult();
                        } else {
                            android.util.Log.w("GhostFreeze", "LIVE STATE_ENDED -> fast re-tune (auto-restart)");
                            UiUpdateTask retuneRunnable = nativeVideoActivity.retuneRunnable;
                            handler.removeCallbacks(retuneRunnable);
                            handler.postDelayed(retuneRunnable, 200L);
                        }
                    }
                    // The buffering runnable is cancelled on every state change of an active
                    // activity, the ended state included. While buffering it is re-armed for 8 s, so
                    // it fires only if no other state arrives first. The ready state refills the
                    // error retry budget.
                    UiUpdateTask bufferingRunnable = nativeVideoActivity.bufferingRunnable;
                    handler.removeCallbacks(bufferingRunnable);
                    // Idle and ended only cancel the buffering runnable in this block.
                    if (playbackState != Player.STATE_BUFFERING) {
                        if (playbackState == Player.STATE_READY) {
                            nativeVideoActivity.retryCount = 0;
                            break;
                        }
                    } else {
                        // Buffering at t=0 arms it for t=8000; another buffering report at t=3000
                        // re-arms it for t=11000, because removal comes before each post.
                        handler.postDelayed(bufferingRunnable, 8000L);
                        break;
                    }
                }
                break;
            default:
                if (playbackState == Player.STATE_ENDED) {
                    VideoPlayerHost videoPlayerHost = (VideoPlayerHost) this.target;
                    // The host reacts only to the ended state and only while attached, restarting through
                    // resumeTask after 300 ms.
                    if (videoPlayerHost.attached) {
                        Handler handler = videoPlayerHost.handler;
                        PlayerAction resumeTask = videoPlayerHost.resumeTask;
                        handler.removeCallbacks(resumeTask);
                        // A second ended event within 300 ms pushes the restart back instead of
                        // queueing two.
                        handler.postDelayed(resumeTask, 300L);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override
    public final void onCues(CueGroup cueGroup) {
        switch (this.kind) {
            case 0:
                // Throws at once on a null cueGroup, before any state is touched.
                Intrinsics.checkNotNullParameter(cueGroup, "cueGroup");
                NativeVideoActivity nativeVideoActivity = (NativeVideoActivity) this.target;
                // Cues are dropped while subtitleText is unset. Otherwise they go to the UI thread,
                // and runOnUiThread runs the task at once when already on that thread.
                if (nativeVideoActivity.subtitleText != null) {
                    // The cue group and the activity are handed to a TaskRunnable of kind 17,
                    // which runs on the UI thread.
                    nativeVideoActivity.runOnUiThread(new app.task.TaskRunnable(17, cueGroup, nativeVideoActivity));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override
    public final void onMetadata(Metadata metadata) {
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(videoSize, "videoSize");
                NativeVideoActivity nativeVideoActivity = (NativeVideoActivity) this.target;
                // Video size changes, like track changes in onTracksChanged, are handed to the UI thread. The
                // size itself is not passed on.
                nativeVideoActivity.runOnUiThread(new UiUpdateTask(nativeVideoActivity, 14));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override
    public final void onPositionDiscontinuity(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
        switch (this.kind) {
            case 0:
                NativeVideoActivity nativeVideoActivity = (NativeVideoActivity) this.target;
                if (nativeVideoActivity.active) {
                    // A seek or other jump reports the new position at once instead of waiting for
                    // the next 3.5 s report.
                    NativeVideoActivity.emitPosition(nativeVideoActivity);
                    break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadata playlistMetadata) {
    }

    @Override
    public final void onCues(List cues) {
    }

    @Override
    public final void onTracksChanged(Tracks tracks) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(tracks, "tracks");
                NativeVideoActivity nativeVideoActivity = (NativeVideoActivity) this.target;
                // Track changes are handed to the UI thread as a UiUpdateTask of kind 13, without
                // the Tracks object itself.
                nativeVideoActivity.runOnUiThread(new UiUpdateTask(nativeVideoActivity, 13));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
    }

    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(error, "error");
                NativeVideoActivity nativeVideoActivity = (NativeVideoActivity) this.target;
                // Errors arriving while inactive schedule nothing and do not count against
                // holdLimit.
                if (nativeVideoActivity.active) {
                    UiUpdateTask retryRunnable = nativeVideoActivity.retryRunnable;
                    Handler handler = nativeVideoActivity.handler;
                    // Live sessions retry every 1.5 s without limit. On-demand sessions retry up
                    // to holdLimit times: with holdLimit 3, errors 1 to 3 retry and the 4th
                    // finishes, unless the ready state resets retryCount between them.
                    if (nativeVideoActivity.live) {
                        handler.removeCallbacks(retryRunnable);
                        // A live stream failing every second still has at most one retry pending,
                        // and each new error restarts the 1.5 s wait.
                        handler.postDelayed(retryRunnable, 1500L);
                        break;
                    } else {
                        // A holdLimit of 0 makes the first on-demand error finish immediately.
                        int retryCount = nativeVideoActivity.retryCount;
                        if (retryCount < nativeVideoActivity.holdLimit) {
                            // Counting happens before scheduling, so retryCount equals the retries
                            // queued since the last ready state.
                            nativeVideoActivity.retryCount = retryCount + 1;
                            handler.removeCallbacks(retryRunnable);
                            handler.postDelayed(retryRunnable, 1500L);
                            break;
                        } else {
                            nativeVideoActivity.finishWithResult();
                            break;
                        }
                    }
                }
                break;
            default:
                // While attached, the host retries every error after 1.5 s with no count; the 300
                // ms delay is used only for the ended state. Errors while detached are dropped.
                Intrinsics.checkNotNullParameter(error, "error");
                VideoPlayerHost videoPlayerHost = (VideoPlayerHost) this.target;
                if (videoPlayerHost.attached) {
                    Handler handler = videoPlayerHost.handler;
                    PlayerAction resumeTask = videoPlayerHost.resumeTask;
                    handler.removeCallbacks(resumeTask);
                    handler.postDelayed(resumeTask, 1500L);
                    break;
                }
                break;
        }
    }
}
