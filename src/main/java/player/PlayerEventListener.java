package player;

import android.os.Handler;

import com.fensatec.native_video.NativeVideoActivity;

import java.util.List;

import R.c0_2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kind 0 serves a NativeVideoActivity target and any other kind a VideoPlayerHost. The cast in
 * each branch throws if the pairing is wrong. Overrides with no branch ignore the event.
 */
public final class PlayerEventListener implements R.K_2 {
    public final int kind;
    public final Object target;

    public PlayerEventListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    private final void onLoadingInternal(boolean z) {
    }

    private final void onIsLoadingChangedInternal(boolean z) {
    }

    private final void onTimelineInternal(R.z_2 z_2, int i) {
    }

    private final void onTimelineResetInternal(R.z_2 z_2, int i) {
    }

    private final void onDeviceInfoChangedInternal(R.C_2 c_2) {
    }

    private final void onDeviceInfoInternal(R.C_2 c_2) {
    }

    private final void onMediaMetadataInternal(R.E_2 e_2) {
    }

    private final void onMediaMetadataChangedInternal(R.E_2 e_2) {
    }

    private final void onDeviceVolumeChangedInternal(int i, boolean z) {
    }

    private final void onDeviceMutedInternal(int i, boolean z) {
    }

    private final void onAvailableCommandsChangedInternal(R.I_2 i_2) {
    }

    private final void onEventsInternal(R.I_2 i_2) {
    }

    private final void onRepeatModeInternal(int i) {
    }

    private final void onShuffleInternal(int i) {
    }

    private final void onPlayerErrorInternal(R.H_2 h_2) {
    }

    private final void onErrorClearedInternal(R.H_2 h_2) {
    }

    private final void onPlayWhenReadyInternal(int i, boolean z) {
    }

    private final void onPlaybackSuppressedInternal(int i, boolean z) {
    }

    private final void onPositionInternal(int i, R.L_2 l_2, R.L_2 l_22) {
    }

    private final void onShuffleEnabledInternal(boolean z) {
    }

    private final void onSkipSilenceInternal(boolean z) {
    }

    private final void onSurfaceSizeInternal(int i, int i2) {
    }

    private final void onVideoSizeInternal(int i, int i2) {
    }

    private final void onAudioSessionInternal(int i) {
    }

    private final void onPlaybackStateInternal(int i) {
    }

    private final void onTrackSelectionInternal(R.X_2 x_2) {
    }

    private final void onMetadataInternal(R.X_2 x_2) {
    }

    private final void onPlaylistMetadataChangedInternal(R.J_2 j_2) {
    }

    private final void onTracksInternal(R.Z_2 z_2) {
    }

    private final void onVideoSizeChangedInternal(c0_2 videoSize) {
    }

    private final void onVolumeChangedInternal(float f) {
    }

    private final void onPlaylistMetadataInternal(R.J_2 j_2) {
    }

    private final void onPlaybackSpeedInternal(float f) {
    }

    private final void onCuesInternal(List list) {
    }

    private final void onCuesChangedInternal(T.c_2 cueGroup) {
    }

    private final void onCuesListInternal(List list) {
    }

    private final void onIsPlayingInternal(boolean z) {
    }

    @Override
    public final void A(float f) {
        int i = this.kind;
    }

    @Override
    public final void B(R.I_2 availableCommands) {
        int i = this.kind;
    }

    @Override
    public final void C(boolean z) {
        switch (this.kind) {
            case 0:
                NativeVideoActivity nativeVideoActivity = (NativeVideoActivity) this.target;
                if (nativeVideoActivity.active) {
                    NativeVideoActivity.emitPosition(nativeVideoActivity);
                    Y.s_2 player = nativeVideoActivity.player;
                    boolean z2 = player != null && ((Y.F_2) player).u();
                    // The pending stopRunnable is always cancelled first and reposted only while
                    // running and playing, so at most one is queued.
                    nativeVideoActivity.handler.removeCallbacks(nativeVideoActivity.stopRunnable);
                    if (nativeVideoActivity.running && z2) {
                        nativeVideoActivity.handler.postDelayed(nativeVideoActivity.stopRunnable, 3500L);
                    }
                    break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void a(int repeatMode) {
        int i = this.kind;
    }

    @Override
    public final void b(int playbackState) {
        switch (this.kind) {
            case 0:
                NativeVideoActivity nativeVideoActivity = (NativeVideoActivity) this.target;
                if (nativeVideoActivity.active) {
                    Handler handler = nativeVideoActivity.handler;
                    // State 4 is the ended state, as the log line shows. On-demand sessions
                    // finish, and live ones re-tune after 200 ms. Removing before posting
                    // collapses repeated end events into one re-tune.
                    if (playbackState == 4) {
                        if (!nativeVideoActivity.live) {
                            nativeVideoActivity.finishWithResult();
                        } else {
                            android.util.Log.w("GhostFreeze", "LIVE STATE_ENDED -> fast re-tune (auto-restart)");
                            UiUpdateTask seekRunnable = nativeVideoActivity.seekRunnable;
                            handler.removeCallbacks(seekRunnable);
                            handler.postDelayed(seekRunnable, 200L);
                        }
                    }
                    // The overlay runnable is cancelled on every state change of an active
                    // activity, state 4 included. In state 2 it is re-armed for 8 s, so it fires
                    // only if no other state arrives first. State 3 refills the error retry
                    // budget.
                    UiUpdateTask taskRunnable = nativeVideoActivity.overlayRunnable;
                    handler.removeCallbacks(taskRunnable);
                    if (playbackState != 2) {
                        if (playbackState == 3) {
                            nativeVideoActivity.retryCount = 0;
                            break;
                        }
                    } else {
                        handler.postDelayed(taskRunnable, 8000L);
                        break;
                    }
                }
                break;
            default:
                if (playbackState == 4) {
                    VideoPlayerHost videoPlayerHost = (VideoPlayerHost) this.target;
                    // The host reacts only to state 4 and only while attached, restarting through
                    // resumeTask after 300 ms.
                    if (videoPlayerHost.attached) {
                        Handler handler2 = videoPlayerHost.handler;
                        PlayerAction playerAction = videoPlayerHost.resumeTask;
                        handler2.removeCallbacks(playerAction);
                        handler2.postDelayed(playerAction, 300L);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final void c(int playbackSuppressionReason) {
        int i = this.kind;
    }

    @Override
    public final void d(R.H_2 error) {
        int i = this.kind;
    }

    @Override
    public final void f(T.c_2 cueGroup) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(cueGroup, "cueGroup");
                NativeVideoActivity nativeVideoActivity = (NativeVideoActivity) this.target;
                // Cues are dropped while subtitleText is unset. Otherwise they go to the UI thread,
                // and runOnUiThread runs the task at once when already on that thread.
                if (nativeVideoActivity.subtitleText != null) {
                    nativeVideoActivity.runOnUiThread(new app.task.TaskRunnable(17, cueGroup, nativeVideoActivity));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void g(R.z_2 timeline, int timelineChangeReason) {
        int i = this.kind;
    }

    @Override
    public final void j(R.X_2 parameters) {
        int i = this.kind;
    }

    @Override
    public final void k(R.E_2 mediaMetadata) {
        int i = this.kind;
    }

    @Override
    public final void l(int i, int i2) {
        int i3 = this.kind;
    }

    @Override
    public final void m(c0_2 videoSize) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(videoSize, "videoSize");
                NativeVideoActivity nativeVideoActivity = (NativeVideoActivity) this.target;
                // Video size changes, like track changes in v, are handed to the UI thread. The
                // size itself is not passed on.
                nativeVideoActivity.runOnUiThread(new UiUpdateTask(nativeVideoActivity, 14));
                break;
            default:
                break;
        }
    }

    @Override
    public final void o(boolean skipSilenceEnabled) {
        int i = this.kind;
    }

    @Override
    public final void p(int reason, R.L_2 oldPosition, R.L_2 newPosition) {
        switch (this.kind) {
            case 0:
                NativeVideoActivity nativeVideoActivity = (NativeVideoActivity) this.target;
                if (nativeVideoActivity.active) {
                    // Position is emitted after a discontinuity only while active.
                    NativeVideoActivity.emitPosition(nativeVideoActivity);
                    break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void q(R.C_2 deviceInfo) {
        int i = this.kind;
    }

    @Override
    public final void r(boolean z) {
        int i = this.kind;
    }

    @Override
    public final void s(R.J_2 playlistMetadata) {
        int i = this.kind;
    }

    @Override
    public final void u(List list) {
        int i = this.kind;
    }

    @Override
    public final void v(R.Z_2 tracks) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(tracks, "tracks");
                NativeVideoActivity nativeVideoActivity = (NativeVideoActivity) this.target;
                nativeVideoActivity.runOnUiThread(new UiUpdateTask(nativeVideoActivity, 13));
                break;
            default:
                break;
        }
    }

    @Override
    public final void w(int reason, boolean playWhenReady) {
        int i = this.kind;
    }

    @Override
    public final void x(int i2, boolean z) {
        int i = this.kind;
    }

    @Override
    public final void z(R.H_2 error) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(error, "error");
                NativeVideoActivity nativeVideoActivity = (NativeVideoActivity) this.target;
                if (nativeVideoActivity.active) {
                    boolean z = nativeVideoActivity.live;
                    UiUpdateTask taskRunnable = nativeVideoActivity.retryRunnable;
                    Handler handler = nativeVideoActivity.handler;
                    // Live sessions retry every 1.5 s without limit. On-demand sessions retry up
                    // to holdLimit times: with holdLimit 3, errors 1 to 3 retry and the 4th
                    // finishes, unless state 3 resets retryCount between them.
                    if (z) {
                        handler.removeCallbacks(taskRunnable);
                        handler.postDelayed(taskRunnable, 1500L);
                        break;
                    } else {
                        int i = nativeVideoActivity.retryCount;
                        if (i < nativeVideoActivity.holdLimit) {
                            int i2 = i + 1;
                            nativeVideoActivity.retryCount = i2;
                            handler.removeCallbacks(taskRunnable);
                            handler.postDelayed(taskRunnable, 1500L);
                            break;
                        } else {
                            nativeVideoActivity.finishWithResult();
                            break;
                        }
                    }
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(error, "error");
                VideoPlayerHost videoPlayerHost = (VideoPlayerHost) this.target;
                // The host retries after 1.5 s on every error while attached, with no count.
                if (videoPlayerHost.attached) {
                    Handler handler2 = videoPlayerHost.handler;
                    PlayerAction playerAction = videoPlayerHost.resumeTask;
                    handler2.removeCallbacks(playerAction);
                    handler2.postDelayed(playerAction, 1500L);
                    break;
                }
                break;
        }
    }
}
