/*
 * Dispatches one small player or UI operation on a `VideoPlayerHost`, chosen by the integer action
 * code given at construction. Several cases detach an overlay view from its parent and null the
 * host field, so running them again does nothing. Case 3 starts timeshift: it mutes the main or
 * shared player, saves its volume and surface, and creates a ts player near the end of the live
 * segment file. Case 9 reverses that, restores volume and surface, reposts `pollTask` and starts a
 * fresh segment file. Other cases pause or resume players, enter picture-in-picture, reload the
 * source, tear the host down, release an orphaned shared handoff player, or post further tasks to
 * the UI thread.
 */
package player;

import android.app.PictureInPictureParams;
import android.os.Handler;
import android.util.Log;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.io.File;

import datasource.RecordingSourceFactory;
import handoff.PlayerHandoff;

import androidx.media3.common.MediaItem;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.ExoPlayerImpl;

/**
 * Codes 0 to 18 each have their own case, and any other value falls into the default case.
 */
public final class PlayerAction implements Runnable {
    /**
     * Fixed at construction; it chooses the one branch that `run()` executes.
     */
    public final int action;
    public final VideoPlayerHost host;

    public PlayerAction(VideoPlayerHost host, int action) {
        this.action = action;
        this.host = host;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // Pauses the live player without releasing it; case 6 resumes the same player.
                ExoPlayerImpl livePlayer = this.host.livePlayer;
                if (livePlayer != null) {
                    livePlayer.setPlayWhenReady(false);
                }
                return;
            }
            case 1: {
                VideoPlayerHost host = this.host;
                // Cases 1, 2, 11, 12 and 18 follow the same pattern: the view is removed only if
                // its parent is a `ViewGroup`, and the field is nulled either way.
                View view = host.controlsPanel;
                if (view != null) {
                    ViewParent parent = view.getParent();
                    ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (group != null) {
                        group.removeView(view);
                    }
                }
                host.controlsPanel = null;
                return;
            }
            case 2: {
                VideoPlayerHost host = this.host;
                View view = host.audioScroll;
                if (view != null) {
                    ViewParent parent = view.getParent();
                    ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (group != null) {
                        group.removeView(view);
                    }
                }
                host.audioScroll = null;
                return;
            }
            case 3: {
                VideoPlayerHost host = this.host;
                ExoPlayerImpl player = host.player;
                // When the host has no player of its own, the player held by the handoff is used.
                // If neither exists, timeshift does not start and nothing is logged.
                if (player == null) {
                    player = PlayerHandoff.sharedPlayer;
                }
                if (player != null) {
                    File liveFile = host.liveFile;
                    if (liveFile != null) {
                        // The file must exist and be non-empty; otherwise only a warning is
                        // logged, and `active`, the tasks and the volume stay unchanged.
                        if (liveFile.exists() && liveFile.length() != 0L) {
                            long length = liveFile.length();
                            String name = liveFile.getName();
                            long kilo = 1024;
                            // The MB figure uses integer division twice. For example, 12,000,000
                            // bytes logs as 11MB.
                            Log.i("GhostTS",
                                    "timeshiftStart: file=" + name + " size=" + length + " bytes (" + length / kilo / kilo
                                    + "MB)");
                            // active marks timeshift as running, and cases 9 and 16 clear it.
                            // pollTask and resumeTask stay cancelled until case 9 reposts
                            // pollTask.
                            host.active = true;
                            Handler handler = host.handler;
                            handler.removeCallbacks(host.pollTask);
                            handler.removeCallbacks(host.resumeTask);
                            long recordDuration = System.currentTimeMillis() - host.liveStartTime;
                            // Estimate bytes per second from the recording so far, else assume 3 Mbit/s
                            if (recordDuration > 5000L && length > 0L) {
                                // byteRate holds a byte rate measured since liveStartTime. For
                                // example, 12,000,000 bytes over 20,000 ms gives 600,000 B/s (4800
                                // kbps). Recordings of 5 s or less use the fallback rate.
                                host.byteRate = 1000L * length / recordDuration;
                            } else {
                                host.byteRate = 375000L;
                            }
                            long bytesPerSec = host.byteRate;
                            Log.i("GhostTS",
                                    "timeshiftStart: bytesPerSec=" + bytesPerSec + " (" + 8 * bytesPerSec / 1000
                                    + " kbps), recordDuration=" + recordDuration + "ms");
                            player.verifyApplicationThread();
                            // The live volume is saved in savedVolume before muting, so that case 9
                            // can restore it.
                            host.savedVolume = player.volume;
                            player.setVolume(0.0F);
                            Log.i("GhostTS", "timeshiftStart: live player muted, volume was " + host.savedVolume);
                            // The surface is detached from the live player before
                            // `createTsPlayerAt` runs.
                            player.clearVideoSurfaceView(host.surfaceView);
                            // Start playback about three seconds behind the end of the file
                            long behindEnd = length - host.byteRate * 3;
                            long offset = 0L;
                            if (behindEnd >= 0L) {
                                offset = behindEnd;
                            }
                            host.createTsPlayerAt(liveFile, offset, true);
                            Log.i("GhostTS",
                                    "timeshiftStart: tsPlayer created at offset=" + offset + ", live player muted");
                        } else {
                            Log.w("GhostTS", "timeshiftStart: no tee file or empty");
                        }
                    }
                }
                return;
            }
            case 4: {
                VideoPlayerHost host = this.host;
                ExoPlayerImpl player = host.player;
                if (player != null) {
                    // After this, `sourceUrl` is null as well, so case 14 does nothing until a new
                    // source is set.
                    player.stop();
                    player.release();
                }
                host.player = null;
                host.sourceUrl = null;
                return;
            }
            case 5: {
                VideoPlayerHost host = this.host;
                // The file that `liveSegment` is writing to is deleted, and any exception is
                // swallowed.
                RecordingSourceFactory recording = host.liveSegment;
                if (recording != null) {
                    try {
                        File teeFile = recording.outputFile;
                        if (teeFile != null) {
                            // Deletion failures are ignored and the return value is not checked. A
                            // new segment file always replaces liveFile, and liveStartTime restarts so
                            // the case 3 rate measures only this segment.
                            teeFile.delete();
                        }
                    } catch (Exception e) {}
                }
                // A null `liveSegment` still gets a new `liveFile` and start time; only the
                // factory assignment is skipped.
                File tsFile = host.liveFile = host.createLiveSegmentFile();
                RecordingSourceFactory current = host.liveSegment;
                if (current != null) {
                    current.outputFile = tsFile;
                }
                host.liveStartTime = System.currentTimeMillis();
                return;
            }
            case 6: {
                ExoPlayerImpl livePlayer = this.host.livePlayer;
                if (livePlayer != null) {
                    livePlayer.setPlayWhenReady(true);
                }
                return;
            }
            case 7: {
                VideoPlayerHost host = this.host;
                try {
                    ExoPlayerImpl player = host.player;
                    VideoSize videoSize;
                    if (player != null) {
                        player.verifyApplicationThread();
                        videoSize = player.videoSize;
                    } else {
                        videoSize = null;
                    }
                    PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder();
                    // The aspect ratio is set only when both dimensions are positive. Otherwise
                    // the builder keeps its default.
                    if (videoSize != null) {
                        int height = videoSize.height;
                        int width = videoSize.width;
                        if (width > 0 && height > 0) {
                            builder.setAspectRatio(new Rational(width, height));
                        }
                    }
                    // Any `Throwable` from entering picture-in-picture is caught and ignored, so
                    // the call has no visible result when it fails.
                    host.activity.enterPictureInPictureMode(builder.build());
                } catch (Throwable e) {}
                return;
            }
            case 8: {
                // Uses the getter with no null check and posts `PanelTask` code 0 on the overlay's
                // activity UI thread. The default case instead reads the field directly and checks
                // it for null.
                ChatOverlay overlay = this.host.getOverlayController();
                PanelTask overlayAction = new PanelTask(overlay, 0);
                overlay.activity.runOnUiThread(overlayAction);
                return;
            }
            case 9: {
                Log.i("GhostTS", "timeshiftGoLive: destroying tsPlayer, unmuting live");
                VideoPlayerHost host = this.host;
                // Go-live reverses case 3. livePlayer is stopped, detached from the surface and
                // released. The main or shared player then gets back the volume saved in savedVolume
                // and the surface.
                host.active = false;
                ExoPlayerImpl livePlayer = host.livePlayer;
                if (livePlayer != null) {
                    livePlayer.stop();
                    livePlayer.clearVideoSurfaceView(host.surfaceView);
                    livePlayer.release();
                }
                host.livePlayer = null;
                ExoPlayerImpl player = host.player;
                // The same player choice as case 3: the host's player, else the handoff's shared
                // player.
                if (player == null) {
                    player = PlayerHandoff.sharedPlayer;
                }
                if (player != null) {
                    player.setVolume(host.savedVolume);
                    player.setVideoSurfaceView(host.surfaceView);
                    Log.i("GhostTS", "timeshiftGoLive: live player unmuted (vol=" + host.savedVolume + "), surface reattached");
                } else {
                    Log.w("GhostTS", "timeshiftGoLive: no live player found!");
                }
                Handler handler = host.handler;
                Runnable pollTask = host.pollTask;
                handler.removeCallbacks(pollTask);
                // `pollTask` is restarted 8000 ms from now; case 3 had cancelled it.
                handler.postDelayed(pollTask, 8000L);
                // Segment rotation is identical to case 5, so the two must be changed together.
                RecordingSourceFactory recording = host.liveSegment;
                if (recording != null) {
                    try {
                        File teeFile = recording.outputFile;
                        if (teeFile != null) {
                            teeFile.delete();
                        }
                    } catch (Exception e) {}
                }
                File tsFile = host.liveFile = host.createLiveSegmentFile();
                RecordingSourceFactory current = host.liveSegment;
                if (current != null) {
                    current.outputFile = tsFile;
                }
                host.liveStartTime = System.currentTimeMillis();
                return;
            }
            case 10: {
                VideoPlayerHost host = this.host;
                // All four conditions must hold: a handoff is pending with a shared player, and
                // this host has no surface and no player. Only then is the shared player treated
                // as orphaned and released.
                if (PlayerHandoff.sharedPending && PlayerHandoff.sharedPlayer != null && host.surfaceView == null && host.player == null) {
                    Log.w("GhostHandoff",
                            "reattach: orphaned shared player not reclaimed -> release to stop background audio");
                    ExoPlayerImpl sharedPlayer = PlayerHandoff.sharedPlayer;
                    if (sharedPlayer != null) {
                        sharedPlayer.stop();
                        sharedPlayer.release();
                    }
                    // All four static handoff fields are reset together, so a later reattach sees
                    // no pending player.
                    PlayerHandoff.sharedPlayer = null;
                    PlayerHandoff.sharedSource = null;
                    PlayerHandoff.sharedAttached = false;
                    PlayerHandoff.sharedPending = false;
                }
                return;
            }
            case 11: {
                VideoPlayerHost host = this.host;
                View view = host.overlayFrame;
                if (view != null) {
                    ViewParent parent = view.getParent();
                    ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (group != null) {
                        group.removeView(view);
                    }
                }
                host.overlayFrame = null;
                host.subtitleLabel = "";
                host.audioLabel = "";
                host.subtitlePanel = null;
                host.subtitleScroll = null;
                return;
            }
            case 12: {
                VideoPlayerHost host = this.host;
                View view = host.headerScroll;
                if (view != null) {
                    ViewParent parent = view.getParent();
                    ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (group != null) {
                        group.removeView(view);
                    }
                }
                host.headerScroll = null;
                return;
            }
            case 13: {
                // Pauses the main player only; the live player is untouched, unlike cases 0 and 6.
                ExoPlayerImpl player = this.host.player;
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                return;
            }
            case 14: {
                VideoPlayerHost host = this.host;
                ExoPlayerImpl player = host.player;
                if (player != null) {
                    String sourceUrl = host.sourceUrl;
                    // Without a stored `sourceUrl` nothing happens, for example after case 4 or
                    // case 16.
                    if (sourceUrl != null) {
                        player.setMediaItem(MediaItem.fromUri(sourceUrl));
                        player.prepare();
                        player.setPlayWhenReady(true);
                        // After the reload, `lastPosition` is set to -1 and `lastPollTime` to now.
                        host.lastPosition = -1L;
                        host.lastPollTime = System.currentTimeMillis();
                    }
                }
                return;
            }
            case 15: {
                VideoPlayerHost host = this.host;
                // Does not remove the banner directly; it posts case 17 onto the activity's UI
                // thread.
                PlayerAction playerAction = new PlayerAction(host, 17);
                host.activity.runOnUiThread(playerAction);
                return;
            }
            case 16: {
                VideoPlayerHost host = this.host;
                // Both scheduled tasks are cancelled first, so neither runs against the players
                // released below.
                host.handler.removeCallbacks(host.pollTask);
                host.handler.removeCallbacks(host.resumeTask);
                host.attached = false;
                host.active = false;
                ExoPlayerImpl livePlayer = host.livePlayer;
                if (livePlayer != null) {
                    livePlayer.stop();
                    livePlayer.release();
                }
                host.livePlayer = null;
                // When handedOff is set, the main player is left running and only the host's
                // reference is dropped. The fields are cleared in both cases.
                if (!host.handedOff) {
                    ExoPlayerImpl player = host.player;
                    if (player != null) {
                        player.stop();
                        player.release();
                    }
                }
                // `player` and `sourceUrl` are cleared even when the player was handed off and
                // left running.
                host.player = null;
                host.sourceUrl = null;
                View surfaceView = host.surfaceView;
                if (surfaceView != null) {
                    ViewParent parent = surfaceView.getParent();
                    ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (group != null) {
                        group.removeView(surfaceView);
                    }
                }
                host.surfaceView = null;
                return;
            }
            case 17: {
                VideoPlayerHost host = this.host;
                // `uiTask` is cancelled before removal, so the timer that `ChannelBanner` posted
                // does not fire after the banner is gone.
                host.handler.removeCallbacks(host.uiTask);
                View view = host.controlsRow;
                if (view != null) {
                    ViewParent parent = view.getParent();
                    ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (group != null) {
                        group.removeView(view);
                    }
                }
                host.controlsRow = null;
                return;
            }
            case 18: {
                VideoPlayerHost host = this.host;
                View view = host.rightScroll;
                if (view != null) {
                    ViewParent parent = view.getParent();
                    ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                    if (group != null) {
                        group.removeView(view);
                    }
                }
                host.rightScroll = null;
                return;
            }
            default: {
                // Does nothing when no overlay controller exists; otherwise it posts `PanelTask`
                // code 3 on the overlay's activity UI thread.
                ChatOverlay overlay = this.host.overlayController;
                if (overlay != null) {
                    PanelTask overlayAction = new PanelTask(overlay, 3);
                    overlay.activity.runOnUiThread(overlayAction);
                }
                return;
            }
        }
    }
}
