/*
 * Links the seek bar to the player: dragging previews the target time in ctrlPos, releasing seeks
 * there and shows the controls, and seeking stays true between touch start and stop.
 */
package player;

import android.widget.SeekBar;
import android.widget.TextView;

import com.fensatec.native_video.NativeVideoActivity;

import kotlin.jvm.internal.Intrinsics;

import androidx.media3.common.BasePlayer;
import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final NativeVideoActivity activity;

    public SeekBarListener(NativeVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags update the label; progress set by code is ignored.
        if (!fromUser) {
            return;
        }
        NativeVideoActivity nativeVideoActivity = this.activity;
        ExoPlayer player = nativeVideoActivity.player;
        if (player == null) {
            return;
        }
        ExoPlayerImpl exoPlayer = (ExoPlayerImpl) player;
        long duration = exoPlayer.getDuration();
        // No preview is shown without a positive, known duration; C.TIME_UNSET marks an unknown
        // one.
        if (duration <= 0 || duration == C.TIME_UNSET) {
            return;
        }
        TextView ctrlPos = nativeVideoActivity.ctrlPos;
        if (ctrlPos != null) {
            // Progress counts thousandths of the duration: 250 on a 600000 ms item shows the time
            // for 150000 ms.
            ctrlPos.setText(NativeVideoActivity.formatTime((progress * duration) / 1000));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("ctrlPos");
            throw null;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Set only while a finger is on the bar.
        this.activity.seeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        NativeVideoActivity nativeVideoActivity = this.activity;
        nativeVideoActivity.seeking = false;
        ExoPlayer player = nativeVideoActivity.player;
        long duration = 0;
        if (player != null) {
            duration = ((ExoPlayerImpl) player).getDuration();
        }
        // Without a usable duration the release seeks nowhere, yet seeking is still cleared and
        // the controls still appear.
        if (player != null && duration > 0 && duration != C.TIME_UNSET) {
            ((BasePlayer) player).seekTo((duration * (seekBar != null ? seekBar.getProgress() : 0)) / 1000);
        }
        nativeVideoActivity.showControls();
    }
}
