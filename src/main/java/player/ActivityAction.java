/*
 * Bundles one of many player-screen actions into a no-argument callable that can be stored and run
 * later, for example by a menu entry or button. The constructor fixes an action id and a target.
 * invoke switches on the id, casts the target, and calls into it. Several ids lead to the same
 * call: 0 and 11, 1, 12 and 24, 2 and 13, 3 and 14, 4 and 15, and 19 and 25. The playback ids 20
 * to 23 act on the activity's player only when one exists, and they always end by showing the
 * controls.
 */
package player;

import android.widget.FrameLayout;
import android.widget.ImageView;

import com.fensatec.native_video.NativeVideoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.BasePlayer;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;

/**
 * One callable for many UI actions, selected by actionId. Ids 0 to 25 expect target to be a
 * NativeVideoActivity, and any other id expects a VideoPlayerHost; a mismatch throws
 * ClassCastException. Case 5 and the default return a view, and every other case returns Unit.INSTANCE.
 */
public final class ActivityAction implements Function0<Object> {
    /**
     * Chooses the branch in invoke. It is read on every call, so one instance always repeats the
     * same action.
     */
    public final int actionId;
    /**
     * Held as Object so that one class can serve both target types. The cast happens inside
     * invoke, so a wrong type only fails when the action runs, not when it is built.
     */
    public final Object target;

    public ActivityAction(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                ((NativeVideoActivity) this.target).buildAudioMenu();
                return Unit.INSTANCE;
            case 1:
                ((NativeVideoActivity) this.target).buildSubtitleMenu();
                return Unit.INSTANCE;
            case 2:
                ((NativeVideoActivity) this.target).buildVideoMenu();
                return Unit.INSTANCE;
            case 3:
                ((NativeVideoActivity) this.target).buildScreenFormatMenu();
                return Unit.INSTANCE;
            case 4:
                ((NativeVideoActivity) this.target).buildSleepMenu();
                return Unit.INSTANCE;
            case 5:
                // The root is a late-initialized property. Reading it before it is set throws at
                // once through Intrinsics, so the throw null after it is never reached.
                FrameLayout root = ((NativeVideoActivity) this.target).root;
                if (root == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("root");
                    throw null;
                }
                return root;
            // Ids 6 to 10 share one pattern. The ratio is applied to the view first, then saved
            // under the same string, then the menu is hidden.
            case 6:
                ((NativeVideoActivity) this.target).applyAspectRatio("fit");
                ((NativeVideoActivity) this.target).saveFormat("fit");
                ((NativeVideoActivity) this.target).hideMenu();
                return Unit.INSTANCE;
            case 7:
                ((NativeVideoActivity) this.target).applyAspectRatio("fill");
                ((NativeVideoActivity) this.target).saveFormat("fill");
                ((NativeVideoActivity) this.target).hideMenu();
                return Unit.INSTANCE;
            case 8:
                ((NativeVideoActivity) this.target).applyAspectRatio("16:9");
                ((NativeVideoActivity) this.target).saveFormat("16:9");
                ((NativeVideoActivity) this.target).hideMenu();
                return Unit.INSTANCE;
            case 9:
                ((NativeVideoActivity) this.target).applyAspectRatio("4:3");
                ((NativeVideoActivity) this.target).saveFormat("4:3");
                ((NativeVideoActivity) this.target).hideMenu();
                return Unit.INSTANCE;
            case 10:
                ((NativeVideoActivity) this.target).applyAspectRatio("original");
                ((NativeVideoActivity) this.target).saveFormat("original");
                ((NativeVideoActivity) this.target).hideMenu();
                return Unit.INSTANCE;
            case 11:
                ((NativeVideoActivity) this.target).buildAudioMenu();
                return Unit.INSTANCE;
            case 12:
                ((NativeVideoActivity) this.target).buildSubtitleMenu();
                return Unit.INSTANCE;
            case 13:
                ((NativeVideoActivity) this.target).buildVideoMenu();
                return Unit.INSTANCE;
            case 14:
                ((NativeVideoActivity) this.target).buildScreenFormatMenu();
                return Unit.INSTANCE;
            case 15:
                ((NativeVideoActivity) this.target).buildSleepMenu();
                return Unit.INSTANCE;
            case 16:
                ((NativeVideoActivity) this.target).hideMenu();
                return Unit.INSTANCE;
            case 17:
                ((NativeVideoActivity) this.target).stepChannel(-1);
                return Unit.INSTANCE;
            case 18:
                // The index passed on is one above the current channel and is not clamped here.
                // For example, channelIndex 4 passes 5 to selectChannel.
                NativeVideoActivity activity = (NativeVideoActivity) this.target;
                activity.selectChannel(activity.channelIndex + 1);
                return Unit.INSTANCE;
            case 19:
                ((NativeVideoActivity) this.target).buildMainMenu();
                return Unit.INSTANCE;
            case 20:
                // With no player, nothing is sought, but showControls still runs, so the controls
                // appear either way.
                ExoPlayer player = ((NativeVideoActivity) this.target).player;
                if (player != null) {
                    ((BasePlayer) player).seekTo(0L);
                }
                ((NativeVideoActivity) this.target).showControls();
                return Unit.INSTANCE;
            case 21:
                ExoPlayer player2 = ((NativeVideoActivity) this.target).player;
                if (player2 != null) {
                    // Rewinds 10 seconds and stops at zero. A position of 25000 ms gives 15000,
                    // and 4000 ms gives -6000, which becomes 0.
                    long target = ((ExoPlayerImpl) player2).getCurrentPosition() - 10000;
                    if (target < 0) {
                        target = 0;
                    }
                    ((BasePlayer) player2).seekTo(target);
                }
                ((NativeVideoActivity) this.target).showControls();
                return Unit.INSTANCE;
            case 22:
                ExoPlayer player3 = ((NativeVideoActivity) this.target).player;
                if (player3 != null) {
                    ExoPlayerImpl exoPlayer = (ExoPlayerImpl) player3;
                    exoPlayer.setPlayWhenReady(!exoPlayer.getPlayWhenReady());
                }
                // The icon is chosen by reading playWhenReady again after the toggle, so it
                // matches the new state. With no player, the second resource is used.
                ImageView playButton = ((NativeVideoActivity) this.target).playButton;
                if (playButton != null) {
                    ExoPlayer currentPlayer = ((NativeVideoActivity) this.target).player;
                    playButton.setImageResource((currentPlayer != null && ((ExoPlayerImpl) currentPlayer).getPlayWhenReady()) ? 2131230816 : 2131230817);
                }
                ((NativeVideoActivity) this.target).showControls();
                return Unit.INSTANCE;
            case 23:
                ExoPlayer player4 = ((NativeVideoActivity) this.target).player;
                if (player4 != null) {
                    ((BasePlayer) player4).seekTo(((ExoPlayerImpl) player4).getCurrentPosition() + 10000);
                }
                ((NativeVideoActivity) this.target).showControls();
                return Unit.INSTANCE;
            case 24:
                ((NativeVideoActivity) this.target).buildSubtitleMenu();
                return Unit.INSTANCE;
            case 25:
                ((NativeVideoActivity) this.target).buildMainMenu();
                return Unit.INSTANCE;
            default:
                // Reached by every id outside 0 to 25, negative ids included.
                return ((VideoPlayerHost) this.target).getContentRoot();
        }
    }
}
