/*
 * A callable run when a track is picked from a menu. It makes the given track group and index the
 * selection override for that group's type, then hides the activity's menu. The player, group,
 * index, activity and mode are fixed at construction, and each call of invoke applies them again.
 * Every branch calls hideMenu last, so the menu closes only after the new parameters have been
 * handed to the player.
 */
package player;

import android.content.Context;

import com.fensatec.native_video.NativeVideoActivity;
import com.google.common.primitives.Ints;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.media3.common.C;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;

/**
 * Applies a track override for trackIndex on the given track, then closes the menu. Mode 0 and the
 * default do the same thing. Mode 1 also enables text tracks on the builder and stores
 * subs_on = true in ghost_vod_prefs.
 */
public final class SubtitleTrackTask implements Function0<Object> {
    public final NativeVideoActivity activity;
    /**
     * Only 1 has extra steps. Every other value, negative ones included, follows the same path as
     * 0.
     */
    public final int mode;
    /**
     * Cast to ExoPlayerImpl in every branch, so any other ExoPlayer implementation fails with
     * ClassCastException when invoked.
     */
    public final ExoPlayer player;
    public final int trackIndex;
    public final TrackGroup track;

    public SubtitleTrackTask(ExoPlayer player, TrackGroup track, int trackIndex, NativeVideoActivity activity, int mode) {
        this.mode = mode;
        this.player = player;
        this.track = track;
        this.trackIndex = trackIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) this.player;
                TrackSelectionParameters parameters = exoPlayerImpl.getTrackSelectionParameters();
                // getClass() serves as a null check. A null parameters object throws
                // NullPointerException here, before the builder is made.
                parameters.getClass();
                // The builder starts from the player's current parameters, not from defaults, and
                // the result is set back with setTrackSelectionParameters.
                TrackSelectionParameters.Builder builder = new TrackSelectionParameters.Builder(parameters);
                // setOverrideForType replaces any override already set for the same track type, so
                // a new pick drops the earlier one. Ints.asList wraps the single index, so
                // trackIndex 2 gives an override listing [2].
                builder.setOverrideForType(new TrackSelectionOverride(this.track, Ints.asList(this.trackIndex)));
                exoPlayerImpl.setTrackSelectionParameters(new TrackSelectionParameters(builder));
                this.activity.hideMenu();
                return Unit.INSTANCE;
            case 1:
                ExoPlayerImpl exoPlayerImpl2 = (ExoPlayerImpl) this.player;
                TrackSelectionParameters parameters2 = exoPlayerImpl2.getTrackSelectionParameters();
                parameters2.getClass();
                TrackSelectionParameters.Builder builder2 = new TrackSelectionParameters.Builder(parameters2);
                // Clears the disabled state for text tracks first. If text were still disabled,
                // the override below would not bring subtitles back.
                builder2.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false);
                builder2.setOverrideForType(new TrackSelectionOverride(this.track, Ints.asList(this.trackIndex)));
                exoPlayerImpl2.setTrackSelectionParameters(new TrackSelectionParameters(builder2));
                // apply() saves the preference in the background, so the menu closes without
                // waiting for storage.
                this.activity.getSharedPreferences("ghost_vod_prefs", Context.MODE_PRIVATE)
                        .edit().putBoolean("subs_on", true).apply();
                this.activity.hideMenu();
                return Unit.INSTANCE;
            default:
                ExoPlayerImpl exoPlayerImpl3 = (ExoPlayerImpl) this.player;
                TrackSelectionParameters parameters3 = exoPlayerImpl3.getTrackSelectionParameters();
                parameters3.getClass();
                TrackSelectionParameters.Builder builder3 = new TrackSelectionParameters.Builder(parameters3);
                builder3.setOverrideForType(new TrackSelectionOverride(this.track, Ints.asList(this.trackIndex)));
                exoPlayerImpl3.setTrackSelectionParameters(new TrackSelectionParameters(builder3));
                this.activity.hideMenu();
                return Unit.INSTANCE;
        }
    }
}
