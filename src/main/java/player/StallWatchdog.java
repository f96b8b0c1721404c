/*
 * Runs as a self-rescheduling poll on the host's handler and shares lastPosition and lastPollTime
 * with the host. To stop it, clear attached: the next run returns before re-posting, which ends
 * the chain. While attached, one pass runs every second whether or not a player exists.
 */
package player;

import android.util.Log;

import androidx.media3.exoplayer.ExoPlayerImpl;

/**
 * VideoPlayerHost.pollTask, the once-a-second stall watchdog of the embedded player.
 * While the host is attached it compares the position with lastPosition; when playback is wanted
 * and the position has not moved for STALL_MS since lastPollTime, it restarts through resumeTask.
 * It re-posts itself while attached.
 */
public final class StallWatchdog implements Runnable {
    public static final long STALL_MS = 8000L;
    public final VideoPlayerHost host;

    public StallWatchdog(VideoPlayerHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        if (!host.attached) return;
        ExoPlayerImpl p = host.player;
        long now = System.currentTimeMillis();
        if (p != null) {
            long pos = p.getCurrentPosition();
            // A pause or any movement resets the baseline, so only a flat position while playing
            // counts toward a stall.
            if (!p.getPlayWhenReady() || pos != host.lastPosition) {
                host.lastPosition = pos;
                host.lastPollTime = now;
            } else if (now - host.lastPollTime >= STALL_MS) {
                Log.w("GhostFreeze", "embedded STALL at pos=" + pos + " -> reload");
                // lastPollTime is not reset on a stall, so every later poll also fires while the
                // position stays flat. For example, with a baseline of 10000 ms the poll at 18000
                // fires and so does the one at 19000. Removing any pending resumeTask first keeps
                // at most one restart queued.
                host.handler.removeCallbacks(host.resumeTask);
                host.handler.post(host.resumeTask);
            }
        }
        host.handler.postDelayed(this, 1000L);
    }
}
