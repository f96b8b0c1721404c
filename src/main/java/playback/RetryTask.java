/*
 * Skips the reload when the activity is stopped or finishing; otherwise it makes entry.url the
 * player's only media item, prepares it and asks it to play once ready.
 */
package playback;

import com.fensatec.native_video.NativeMultiviewActivity;

import player.MultiEntry;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayerImpl;

/** Kind 7: reloads one multiview slot's stream on its own player and plays it again. */
public final class RetryTask implements Runnable {
    public final NativeMultiviewActivity activity;
    public final ExoPlayerImpl player;
    public final MultiEntry entry;
    /**
     * Stored by the constructor; run does not read it.
     */
    public final int kind;

    public RetryTask(NativeMultiviewActivity activity, ExoPlayerImpl player, MultiEntry entry, int kind) {
        this.activity = activity;
        this.player = player;
        this.entry = entry;
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Like the deferred start, a stopped activity is left alone.
        if (activity.stopped || activity.isFinishing()) {
            return;
        }
        // setMediaItem replaces whatever the player held, and prepare must follow it for the new
        // item to start loading.
        player.setMediaItem(MediaItem.fromUri(entry.url));
        player.prepare();
        player.setPlayWhenReady(true);
    }
}
