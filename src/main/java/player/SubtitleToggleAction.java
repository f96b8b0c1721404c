/*
 * Menu action that changes track selection on the player captured at construction, then closes the
 * menu. A null player skips only the track change; mode 0 still stores its preference, and both
 * modes still call hideMenu.
 */
package player;

import android.content.Context;

import com.fensatec.native_video.NativeVideoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.media3.common.C;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;

/**
 * Mode 0 disables text tracks and stores subs_on=false. Any other mode clears the video track
 * overrides. Both then close the menu.
 */
public final class SubtitleToggleAction implements Function0<Object> {
    public final int mode;
    public final NativeVideoActivity activity;
    /**
     * Captured when the action is built, so this instance does not see a later player replacement
     * in the activity.
     */
    public final ExoPlayer player;

    public SubtitleToggleAction(ExoPlayer player, NativeVideoActivity activity, int mode) {
        this.mode = mode;
        this.player = player;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                if (this.player != null) {
                    ExoPlayerImpl exoPlayer = (ExoPlayerImpl) this.player;
                    TrackSelectionParameters parameters = exoPlayer.getTrackSelectionParameters();
                    // getClass on the returned parameters throws NullPointerException if they are
                    // null, before the builder is made.
                    parameters.getClass();
                    // The parameters are rebuilt from a copy and handed back through
                    // setTrackSelectionParameters rather than edited in place.
                    TrackSelectionParameters.Builder builder = new TrackSelectionParameters.Builder(parameters);
                    // Disabling the text type stops any subtitle track from being selected,
                    // whatever other text preferences are set.
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                    exoPlayer.setTrackSelectionParameters(new TrackSelectionParameters(builder));
                }
                // apply writes the preference asynchronously, so the change is in memory at once
                // but may reach disk later.
                this.activity.getSharedPreferences("ghost_vod_prefs", Context.MODE_PRIVATE)
                        .edit().putBoolean("subs_on", false).apply();
                this.activity.hideMenu();
                return Unit.INSTANCE;
            default:
                if (this.player != null) {
                    ExoPlayerImpl exoPlayer = (ExoPlayerImpl) this.player;
                    TrackSelectionParameters parameters = exoPlayer.getTrackSelectionParameters();
                    parameters.getClass();
                    TrackSelectionParameters.Builder builder = new TrackSelectionParameters.Builder(parameters);
                    // Removing video overrides lets the player return to its own choice of video
                    // track.
                    builder.clearOverridesOfType(C.TRACK_TYPE_VIDEO);
                    exoPlayer.setTrackSelectionParameters(new TrackSelectionParameters(builder));
                }
                this.activity.hideMenu();
                return Unit.INSTANCE;
        }
    }
}
