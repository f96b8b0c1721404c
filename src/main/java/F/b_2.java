package F;

import android.util.Log;

import player.VideoPlayerHost;

/**
 * Kind 11 is VideoPlayerHost.pollTask, the once-a-second stall watchdog of the embedded player.
 * While the host is attached it compares the position with lastPosition; when playback is wanted
 * and the position has not moved for STALL_MS since lastPollTime, it restarts through resumeTask.
 * It re-posts itself while attached.
 */
public final class b_2 implements Runnable {
    public static final long STALL_MS = 8000L;
    public final int kind;
    public final Object target;

    public b_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        VideoPlayerHost host = (VideoPlayerHost) target;
        if (!host.attached) return;
        Y.F_2 p = host.player;
        long now = System.currentTimeMillis();
        if (p != null) {
            long pos = p.o();
            // A pause or any movement resets the baseline, so only a flat position while playing
            // counts toward a stall.
            if (!p.u() || pos != host.lastPosition) {
                host.lastPosition = pos;
                host.lastPollTime = now;
            } else if (now - host.lastPollTime >= STALL_MS) {
                Log.w("GhostFreeze", "embedded STALL at pos=" + pos + " -> reload");
                host.handler.removeCallbacks(host.resumeTask);
                host.handler.post(host.resumeTask);
            }
        }
        host.handler.postDelayed(this, 1000L);
    }
}
