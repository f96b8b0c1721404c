package player;

import com.fensatec.native_video.NativeVideoActivity;

import handoff.PlayerHandoff;

public final class PlayerCommandRunnable implements Runnable {

    public final int commandCode;
    public final String command;

    public PlayerCommandRunnable(String command, int commandCode) {
        this.commandCode = commandCode;
        this.command = command;
    }

    @Override
    public final void run() {
        // Codes 0 and 1 pass command to ThumbnailTask with modes 2 and 3. Any other code treats
        // command as a play, pause or stop word.
        switch (commandCode) {
            case 0: {
                String command = this.command;
                NativeVideoActivity activity = NativeVideoActivity.activeInstance;
                if (activity != null) {
                    activity.runOnUiThread(new ThumbnailTask(activity, command, 2));
                }
                return;
            }
            case 1: {
                String command = this.command;
                NativeVideoActivity activity = NativeVideoActivity.activeInstance;
                if (activity != null) {
                    activity.runOnUiThread(new ThumbnailTask(activity, command, 3));
                }
                return;
            }
            default: {
                String command = this.command;
                NativeVideoActivity activity = NativeVideoActivity.activeInstance;
                if (activity != null) {
                    Y.s_2 player = activity.player;
                    if (player != null) {
                        Y.F_2 exoPlayer = (Y.F_2) player;
                        boolean wasPlaying = exoPlayer.u();
                        // The hash only picks a branch and equals() confirms the word, so a
                        // colliding string does nothing. command must be non-null here, and
                        // unknown words are ignored.
                        int hashCode = command.hashCode();
                        if (hashCode != 3443508) {
                            if (hashCode != 3540994) {
                                if (hashCode == 106440182 && command.equals("pause")) {
                                    exoPlayer.I(false);
                                }
                            } else if (command.equals("stop")) {
                                exoPlayer.I(false);
                                exoPlayer.O();
                            }
                        } else if (command.equals("play")) {
                            exoPlayer.I(true);
                        }
                        // The UI refreshes after "stop" or when the playing state actually
                        // changed, so a redundant play or pause leaves it alone.
                        if (command.equals("stop") || exoPlayer.u() != wasPlaying) {
                            activity.refreshPlaybackUi();
                        }
                    }
                } else {
                    // Without an activity, commands go to the player in PlayerHandoff, which
                    // detachPlayer fills. This path never refreshes any UI.
                    Y.F_2 handedOff = PlayerHandoff.sharedPlayer;
                    if (handedOff != null) {
                        int hashCode = command.hashCode();
                        if (hashCode != 3443508) {
                            if (hashCode != 3540994) {
                                if (hashCode == 106440182 && command.equals("pause")) {
                                    handedOff.I(false);
                                }
                            } else if (command.equals("stop")) {
                                handedOff.I(false);
                                handedOff.O();
                            }
                        } else if (command.equals("play")) {
                            handedOff.I(true);
                        }
                    }
                }
                return;
            }
        }
    }
}
