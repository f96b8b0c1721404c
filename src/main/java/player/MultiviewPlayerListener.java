/*
 * Ties one multiview slot's player events back to shared state in the activity. The activity's
 * cache maps a slot index to a retry count. onPlayerError raises that count and schedules a
 * RetryTask on the activity's handler, and onPlaybackStateChanged clears it once the player is
 * ready. Video size changes are posted to the same handler as an ImageSetter built with this
 * slot's container and texture view. All state lives in the activity, so listeners for different
 * slots only affect each other through its cache and handler.
 */
package player;

import android.view.TextureView;
import android.widget.FrameLayout;

import com.fensatec.native_video.NativeMultiviewActivity;

import java.util.List;

import playback.RetryTask;
import ui.ImageSetter;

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
import androidx.media3.exoplayer.ExoPlayerImpl;

/**
 * Listener for one multiview slot. Only state changes, video size changes and errors in
 * onPlayerError are handled; every other callback does nothing, including onPlayerErrorChanged.
 */
public final class MultiviewPlayerListener implements Player.Listener {
    public final NativeMultiviewActivity activity;
    public final FrameLayout container;
    /**
     * The slot number. It is the key into the activity's cache, so each slot keeps its own retry
     * count.
     */
    public final int index;
    /**
     * The player this listener is attached to. It is handed to each RetryTask so a retry restarts
     * the same player.
     */
    public final ExoPlayerImpl player;
    /**
     * Passed unchanged into every RetryTask along with the player. This class does not read it.
     */
    public final MultiEntry retryPolicy;
    public final TextureView textureView;

    public MultiviewPlayerListener(NativeMultiviewActivity activity, int index, ExoPlayerImpl player, MultiEntry retryPolicy,
            FrameLayout container, TextureView textureView) {
        this.activity = activity;
        this.index = index;
        this.player = player;
        this.retryPolicy = retryPolicy;
        this.container = container;
        this.textureView = textureView;
    }

    @Override // Player.Listener
    public final void onVolumeChanged(float volume) {
    }

    @Override // Player.Listener
    public final void onAvailableCommandsChanged(Player.Commands availableCommands) {
    }

    @Override // Player.Listener
    public final void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override // Player.Listener
    public final void onRepeatModeChanged(int repeatMode) {
    }

    @Override // Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        // Reaching the ready state resets this slot's retry count to zero, so later errors get the full
        // retry allowance again.
        if (playbackState == Player.STATE_READY) {
            // updateSelection runs after the reset, so it sees this slot's count as zero.
            this.activity.cache.put(this.index, Integer.valueOf(0));
            this.activity.updateSelection();
        }
    }

    @Override // Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override // Player.Listener
    public final void onPlayerErrorChanged(PlaybackException error) {
    }

    @Override // Player.Listener
    public final void onCues(CueGroup cues) {
    }

    @Override // Player.Listener
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
    }

    @Override // Player.Listener
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    }

    @Override // Player.Listener
    public final void onMetadata(Metadata metadata) {
    }

    @Override // Player.Listener
    public final void onSurfaceSizeChanged(int width, int height) {
    }

    @Override // Player.Listener
    public final void onVideoSizeChanged(VideoSize videoSize) {
        Intrinsics.checkNotNullParameter(videoSize, "vs");
        // The size change is not applied here. Posting to the handler moves the view update onto
        // the handler's thread and runs it after this callback returns.
        this.activity.handler.post(new ImageSetter(this.activity, this.container, this.textureView, videoSize, 10));
    }

    @Override // Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override // Player.Listener
    public final void onPositionDiscontinuity(int reason, Player.PositionInfo oldPosition, Player.PositionInfo newPosition) {
    }

    @Override // Player.Listener
    public final void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
    }

    @Override // Player.Listener
    public final void onIsLoadingChanged(boolean isLoading) {
    }

    @Override // Player.Listener
    public final void onPlaylistMetadataChanged(MediaMetadata playlistMetadata) {
    }

    @Override // Player.Listener
    public final void onCues(List cues) {
    }

    @Override // Player.Listener
    public final void onTracksChanged(Tracks tracks) {
    }

    @Override // Player.Listener
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {
    }

    @Override // Player.Listener
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override // Player.Listener
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        int index = this.index;
        NativeMultiviewActivity nativeMultiviewActivity = this.activity;
        Integer storedRetries = (Integer) nativeMultiviewActivity.cache.get(index);
        // A slot with no entry counts as 0, so the first error stores 1. With maxChannels at 4,
        // errors 1 to 4 each schedule a retry, and the fifth and later ones schedule nothing.
        int retries = (storedRetries != null ? storedRetries.intValue() : 0) + 1;
        nativeMultiviewActivity.cache.put(index, Integer.valueOf(retries));
        // Each error raises the count. Retries are posted 1.5 s later and stop once the count
        // exceeds maxChannels. The count keeps rising until the ready state resets it.
        if (retries <= nativeMultiviewActivity.maxChannels) {
            // Each scheduled retry waits 1500 ms before it runs on the handler.
            nativeMultiviewActivity.handler.postDelayed(new RetryTask(this.activity, this.player, this.retryPolicy, 7), 1500L);
        }
    }
}
