/*
 * Routes a command from another thread to the video screen. Codes 0 and 1 post a ThumbnailTask
 * with the command string onto the active activity's UI thread. Any other code treats the string
 * as a transport command. With an active activity the command goes to that activity's player and
 * may refresh the playback UI. With no active activity it goes to the player published in
 * PlayerHandoff, if there is one.
 */
package player;

import com.fensatec.native_video.NativeVideoActivity;

import handoff.PlayerHandoff;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;

public final class PlayerCommandRunnable implements Runnable {

    public final int commandCode;
    public final String command;

    public PlayerCommandRunnable(String command, int commandCode) {
        this.commandCode = commandCode;
        this.command = command;
    }

    @Override
    public final void run() {
        switch (commandCode) {
            case 0: {
                NativeVideoActivity activity = NativeVideoActivity.activeInstance;
                if (activity != null) {
                    activity.runOnUiThread(new ThumbnailTask(activity, this.command, 2));
                }
                return;
            }
            case 1: {
                NativeVideoActivity activity = NativeVideoActivity.activeInstance;
                if (activity != null) {
                    activity.runOnUiThread(new ThumbnailTask(activity, this.command, 3));
                }
                return;
            }
            default: {
                String command = this.command;
                NativeVideoActivity activity = NativeVideoActivity.activeInstance;
                if (activity != null) {
                    ExoPlayer player = activity.player;
                    if (player != null) {
                        ExoPlayerImpl exoPlayer = (ExoPlayerImpl) player;
                        // Captured before the change, so the UI refresh below happens only when
                        // the play state actually moved: "play" on a player already set to play
                        // refreshes nothing.
                        boolean wasPlaying = exoPlayer.getPlayWhenReady();
                        // The hash tests only pick a branch and equals decides, so any other
                        // command, even one with a clashing hash, leaves the player untouched.
                        int hashCode = command.hashCode();
                        if (hashCode != 3443508) {
                            if (hashCode != 3540994) {
                                if (hashCode == 106440182 && command.equals("pause")) {
                                    exoPlayer.setPlayWhenReady(false);
                                }
                            } else if (command.equals("stop")) {
                                // playWhenReady is cleared before stopping, so the state read
                                // afterwards is false.
                                exoPlayer.setPlayWhenReady(false);
                                exoPlayer.stop();
                            }
                        } else if (command.equals("play")) {
                            exoPlayer.setPlayWhenReady(true);
                        }
                        // stop always refreshes, because stopping changes the player even when it
                        // was already paused and the play flag did not move.
                        if (command.equals("stop") || exoPlayer.getPlayWhenReady() != wasPlaying) {
                            activity.refreshPlaybackUi();
                        }
                    }
                } else {
                    // Reached only when no activity is active. If the activity exists but has no
                    // player, nothing happens at all. This branch never refreshes any UI.
                    ExoPlayerImpl handedOff = PlayerHandoff.sharedPlayer;
                    if (handedOff != null) {
                        int hashCode = command.hashCode();
                        if (hashCode != 3443508) {
                            if (hashCode != 3540994) {
                                if (hashCode == 106440182 && command.equals("pause")) {
                                    handedOff.setPlayWhenReady(false);
                                }
                            } else if (command.equals("stop")) {
                                handedOff.setPlayWhenReady(false);
                                handedOff.stop();
                            }
                        } else if (command.equals("play")) {
                            handedOff.setPlayWhenReady(true);
                        }
                    }
                }
                return;
            }
        }
    }
}
