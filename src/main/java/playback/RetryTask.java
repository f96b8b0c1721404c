package playback;

import com.fensatec.native_video.NativeMultiviewActivity;

import player.MultiEntry;

/** Kind 7: reloads one multiview slot's stream on its own player and plays it again. */
public final class RetryTask implements Runnable {
    public final NativeMultiviewActivity activity;
    public final Y.F_2 player;
    public final MultiEntry entry;
    public final int kind;

    public RetryTask(NativeMultiviewActivity activity, Y.F_2 player, MultiEntry entry, int kind) {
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
        player.h(R.z_2.a(entry.url));
        player.C();
        player.I(true);
    }
}
