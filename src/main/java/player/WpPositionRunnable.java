/*
 * Sends one transport update to the Dart side as a "wpTransport" method call carrying position_ms
 * and playing. The update is skipped when no channel was given.
 */
package player;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class WpPositionRunnable implements Runnable {

    public final MethodChannel callbackTarget;
    public final long positionMs;
    public final boolean isPlaying;

    public WpPositionRunnable(MethodChannel callbackTarget, long positionMs, boolean isPlaying) {
        this.callbackTarget = callbackTarget;
        this.positionMs = positionMs;
        this.isPlaying = isPlaying;
    }

    @Override
    public final void run() {
        MethodChannel target = this.callbackTarget;
        if (target != null) {
            // The result handler is null, so no reply or error comes back here.
            target.invokeMethod("wpTransport", MapsKt.mapOf(new Pair<>("position_ms", positionMs), new Pair<>("playing", isPlaying)), null);
        }
    }
}
