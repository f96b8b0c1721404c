package player;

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
    public final ExoPlayer player;

    public SubtitleToggleAction(ExoPlayer player, NativeVideoActivity nativeVideoActivity, int i) {
        this.mode = i;
        this.player = player;
        this.activity = nativeVideoActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                NativeVideoActivity nativeVideoActivity = NativeVideoActivity.activeInstance;
                ExoPlayer player = this.player;
                if (player != null) {
                    ExoPlayerImpl exoPlayer = (ExoPlayerImpl) player;
                    TrackSelectionParameters parameters = exoPlayer.getTrackSelectionParameters();
                    parameters.getClass();
                    // The parameters are rebuilt from a copy and handed back through
                    // setTrackSelectionParameters rather than edited in place.
                    TrackSelectionParameters.Builder builder = new TrackSelectionParameters.Builder(parameters);
                    builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true);
                    exoPlayer.setTrackSelectionParameters(new TrackSelectionParameters(builder));
                }
                NativeVideoActivity nativeVideoActivity2 = this.activity;
                // Written even when player is null.
                nativeVideoActivity2.getSharedPreferences("ghost_vod_prefs", 0).edit().putBoolean("subs_on", false).apply();
                nativeVideoActivity2.hideMenu();
                return Unit.INSTANCE;
            default:
                NativeVideoActivity nativeVideoActivity3 = NativeVideoActivity.activeInstance;
                ExoPlayer player2 = this.player;
                if (player2 != null) {
                    ExoPlayerImpl exoPlayer2 = (ExoPlayerImpl) player2;
                    TrackSelectionParameters parameters2 = exoPlayer2.getTrackSelectionParameters();
                    parameters2.getClass();
                    TrackSelectionParameters.Builder builder2 = new TrackSelectionParameters.Builder(parameters2);
                    builder2.clearOverridesOfType(C.TRACK_TYPE_VIDEO);
                    exoPlayer2.setTrackSelectionParameters(new TrackSelectionParameters(builder2));
                }
                this.activity.hideMenu();
                return Unit.INSTANCE;
        }
    }
}
