package player;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class WpPositionRunnable implements Runnable {

    public final G1.a_2 callbackTarget;
    public final long positionMs;
    public final boolean isPlaying;

    public WpPositionRunnable(G1.a_2 callbackTarget, long positionMs, boolean isPlaying) {
        this.callbackTarget = callbackTarget;
        this.positionMs = positionMs;
        this.isPlaying = isPlaying;
    }

    @Override
    public final void run() {
        G1.a_2 target = this.callbackTarget;
        // A null target silently drops the update. The map keys are position_ms and playing.
        if (target != null) {
            target.d("wpTransport", MapsKt.mapOf(new Pair<>("position_ms", positionMs), new Pair<>("playing", isPlaying)), null);
        }
    }
}
