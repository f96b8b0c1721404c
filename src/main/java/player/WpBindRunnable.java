/*
 * Turns the active activity's position reporting on or off. It stores the flag in running and,
 * when enabling, restarts positionRunnable 3.5 seconds later only if the player is set to play.
 */
package player;

import android.util.Log;

import com.fensatec.native_video.NativeVideoActivity;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.ExoPlayerImpl;

public final class WpBindRunnable implements Runnable {

    public final boolean wpActive;

    public WpBindRunnable(boolean wpActive) {
        this.wpActive = wpActive;
    }

    @Override
    public final void run() {
        boolean active = this.wpActive;
        NativeVideoActivity activity = NativeVideoActivity.activeInstance;
        if (activity != null) {
            Log.i("GhostWP", "native wpBind active=" + active);
            activity.running = active;
            if (active) {
                ExoPlayer player = activity.player;
                // A missing player counts as not playing.
                boolean playing = player != null && ((ExoPlayerImpl) player).getPlayWhenReady();
                // Removed before any repost, so repeated binds never leave two position callbacks
                // pending.
                activity.handler.removeCallbacks(activity.positionRunnable);
                if (activity.running && playing) {
                    activity.handler.postDelayed(activity.positionRunnable, 3500L);
                }
            } else {
                activity.handler.removeCallbacks(activity.positionRunnable);
            }
        }
    }
}
