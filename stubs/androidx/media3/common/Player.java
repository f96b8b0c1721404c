// Stand-in for the media library's Player interface: the playback states and listener events the code names, its
// Listener (every callback a no-op by default), Commands (a type only) and PositionInfo (where a discontinuity went).
package androidx.media3.common;

import androidx.media3.common.text.CueGroup;

import java.util.List;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int TIMELINE_CHANGE_REASON_SOURCE_UPDATE = 1;

    int EVENT_TRACKS_CHANGED = 2;
    int EVENT_PLAYBACK_STATE_CHANGED = 4;
    int EVENT_IS_PLAYING_CHANGED = 7;
    int EVENT_PLAYER_ERROR = 10;
    int EVENT_POSITION_DISCONTINUITY = 11;
    int EVENT_VOLUME_CHANGED = 22;
    int EVENT_VIDEO_SIZE_CHANGED = 25;
    int EVENT_CUES = 27;

    interface Listener {
        default void onVolumeChanged(float volume) {}

        default void onAvailableCommandsChanged(Commands availableCommands) {}

        default void onIsPlayingChanged(boolean isPlaying) {}

        default void onRepeatModeChanged(int repeatMode) {}

        default void onPlaybackStateChanged(int playbackState) {}

        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}

        default void onPlayerErrorChanged(PlaybackException error) {}

        default void onCues(CueGroup cueGroup) {}

        default void onMediaItemTransition(MediaItem mediaItem, int reason) {}

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

        default void onMetadata(Metadata metadata) {}

        default void onSurfaceSizeChanged(int width, int height) {}

        default void onVideoSizeChanged(VideoSize videoSize) {}

        default void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {}

        default void onPositionDiscontinuity(int reason, PositionInfo oldPosition, PositionInfo newPosition) {}

        default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}

        default void onIsLoadingChanged(boolean isLoading) {}

        default void onPlaylistMetadataChanged(MediaMetadata playlistMetadata) {}

        default void onCues(List cues) {}

        default void onTracksChanged(Tracks tracks) {}

        /**
         * The reason comes first here, while the library's callback is
         * onPlayWhenReadyChanged(boolean playWhenReady, int reason), so overrides written against
         * one do not match the other.
         */
        default void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {}

        default void onDeviceVolumeChanged(int volume, boolean muted) {}

        default void onPlayerError(PlaybackException error) {}
    }

    final class Commands {
    }

    /**
     * This holds only positionMs, while the library's PositionInfo also carries the media item
     * index, the content position and ad indices.
     */
    final class PositionInfo {
        public final long positionMs;

        public PositionInfo(long positionMs) {
            this.positionMs = positionMs;
        }
    }
}
