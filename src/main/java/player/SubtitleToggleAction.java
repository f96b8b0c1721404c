package player;

import com.fensatec.native_video.NativeVideoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Mode 0 applies g(true) and stores subs_on=false. Any other mode applies a(2). Both then close
 * the menu.
 */
public final class SubtitleToggleAction implements Function0<Object> {
    public final int mode;
    public final NativeVideoActivity activity;
    public final Y.s_2 player;

    public SubtitleToggleAction(Y.s_2 player, NativeVideoActivity nativeVideoActivity, int i) {
        this.mode = i;
        this.player = player;
        this.activity = nativeVideoActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                NativeVideoActivity nativeVideoActivity = NativeVideoActivity.activeInstance;
                Y.s_2 player = this.player;
                if (player != null) {
                    Y.F_2 exoPlayer = (Y.F_2) player;
                    l0.k_2 parameters = exoPlayer.x();
                    parameters.getClass();
                    // The parameters are rebuilt from a copy and handed back through J rather than
                    // edited in place.
                    l0.j_2 builder = new l0.j_2(parameters);
                    builder.g(true);
                    exoPlayer.J(new l0.k_2(builder));
                }
                NativeVideoActivity nativeVideoActivity2 = this.activity;
                // Written even when player is null.
                nativeVideoActivity2.getSharedPreferences("ghost_vod_prefs", 0).edit().putBoolean("subs_on", false).apply();
                nativeVideoActivity2.hideMenu();
                return Unit.INSTANCE;
            default:
                NativeVideoActivity nativeVideoActivity3 = NativeVideoActivity.activeInstance;
                Y.s_2 player2 = this.player;
                if (player2 != null) {
                    Y.F_2 exoPlayer2 = (Y.F_2) player2;
                    l0.k_2 parameters2 = exoPlayer2.x();
                    parameters2.getClass();
                    l0.j_2 builder2 = new l0.j_2(parameters2);
                    builder2.a(2);
                    exoPlayer2.J(new l0.k_2(builder2));
                }
                this.activity.hideMenu();
                return Unit.INSTANCE;
        }
    }
}
