/*
 * Drives a started MainActivity from the Dart side under Robolectric. map builds a call's argument
 * map from alternating keys and values. call hands a MethodCall to the plugin's channel, then runs
 * the main looper so that replies posted there are caught. lastSent reads the last entry of the
 * channel's sent list. Each Dart builds its own activity and takes the plugin registered on that
 * activity's engine.
 */
package player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fensatec.fensatec.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/** Plays the Dart side: the plugin of a started MainActivity and method calls delivered to it. */
public final class Dart {
    /**
     * setup() takes the activity through create, start and resume, so its engine and plugins exist
     * before the next field reads them; the two fields must stay in this order.
     */
    public final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    public final NativeVideoPlugin plugin = main.getFlutterEngine().getPlugins().get(NativeVideoPlugin.class);

    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // Arguments pair up as key then value: map("a", 1, "b", 2) gives {a=1, b=2}. An odd count
        // throws ArrayIndexOutOfBoundsException, a non-String key throws ClassCastException, and a
        // repeated key keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) map.put((String) keyValues[i], keyValues[i + 1]);
        return map;
    }

    /** Delivers method(keyValues...), runs what it posted, and returns the reply. */
    public Object call(String method, Object... keyValues) {
        // A one-slot array, because the anonymous Result can only write through an effectively
        // final reference; it stays null if no reply arrives before call returns.
        Object[] reply = {null};
        plugin.channel.deliver(new MethodCall(method, map(keyValues)), new MethodChannel.Result() {
            public void success(Object result) { reply[0] = result; }
            // Only the code is kept: an error with code "bad" becomes the string "error bad", so
            // tests compare plain strings, and message and details are dropped.
            public void error(String code, String message, Object details) { reply[0] = "error " + code; }
            public void notImplemented() { reply[0] = "notImplemented"; }
        });
        // Runs what the plugin posted to the main looper, so a reply sent from a posted task is in
        // reply[0] by the time it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return reply[0];
    }

    /** The last call that went toward Dart. */
    public MethodCall lastSent() {
        // Throws IndexOutOfBoundsException when nothing has been sent yet.
        return plugin.channel.sent.get(plugin.channel.sent.size() - 1);
    }
}
