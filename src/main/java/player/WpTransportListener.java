/*
 * Receives a position and a play state, logs them and posts a WpPositionRunnable on the host
 * plugin's handler, so the channel call happens on that handler's thread.
 */
package player;

import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class WpTransportListener implements Function2<Object, Object, Object> {

    public final NativeVideoPlugin host;
    public final MethodChannel callback;

    public WpTransportListener(NativeVideoPlugin host, MethodChannel callback) {
        this.host = host;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object positionArg, Object playingArg) {
        // The casts expect a Long and a Boolean. Any other type, or null, throws here before
        // anything is posted.
        long position = (Long) positionArg;
        boolean playing = (Boolean) playingArg;
        Log.i("GhostWP", "plugin->dart wpTransport pos=" + position + " playing=" + playing);
        host.handler.post(new WpPositionRunnable(this.callback, position, playing));
        return Unit.INSTANCE;
    }
}
