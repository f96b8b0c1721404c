package player;

import com.fensatec.native_video.NativeVideoActivity;
import com.google.common.primitives.Ints;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Applies a track override for trackIndex on the given track, then closes the menu. Mode 0 and the
 * default do the same thing. Mode 1 also calls g(false) on the builder and stores subs_on = true
 * in ghost_vod_prefs.
 */
public final class SubtitleTrackTask implements Function0<Object> {
    public final NativeVideoActivity activity;
    public final int mode;
    public final Y.s_2 player;
    public final int trackIndex;
    public final R.T_2 track;

    public SubtitleTrackTask(Y.s_2 player, R.T_2 track, int i, NativeVideoActivity nativeVideoActivity, int i2) {
        this.mode = i2;
        this.player = player;
        this.track = track;
        this.trackIndex = i;
        this.activity = nativeVideoActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                NativeVideoActivity active = NativeVideoActivity.activeInstance;
                Y.F_2 exoPlayerImpl = (Y.F_2) this.player;
                l0.k_2 parameters = exoPlayerImpl.x();
                parameters.getClass();
                // The builder starts from the player's current parameters from x(), not from
                // defaults, and the result is set back with J.
                l0.j_2 builder = new l0.j_2(parameters);
                builder.d(new R.U_2(this.track, Ints.asList(this.trackIndex)));
                exoPlayerImpl.J(new l0.k_2(builder));
                this.activity.hideMenu();
                return Unit.INSTANCE;
            case 1:
                NativeVideoActivity active2 = NativeVideoActivity.activeInstance;
                Y.F_2 exoPlayerImpl2 = (Y.F_2) this.player;
                l0.k_2 parameters2 = exoPlayerImpl2.x();
                parameters2.getClass();
                l0.j_2 builder2 = new l0.j_2(parameters2);
                builder2.g(false);
                builder2.d(new R.U_2(this.track, Ints.asList(this.trackIndex)));
                exoPlayerImpl2.J(new l0.k_2(builder2));
                // The preference is written only after the new parameters have been applied to the
                // player.
                this.activity.getSharedPreferences("ghost_vod_prefs", 0).edit().putBoolean("subs_on", true).apply();
                this.activity.hideMenu();
                return Unit.INSTANCE;
            default:
                NativeVideoActivity active3 = NativeVideoActivity.activeInstance;
                Y.F_2 exoPlayerImpl3 = (Y.F_2) this.player;
                l0.k_2 parameters3 = exoPlayerImpl3.x();
                parameters3.getClass();
                l0.j_2 builder3 = new l0.j_2(parameters3);
                builder3.d(new R.U_2(this.track, Ints.asList(this.trackIndex)));
                exoPlayerImpl3.J(new l0.k_2(builder3));
                this.activity.hideMenu();
                return Unit.INSTANCE;
        }
    }
}
