// Stand-in for Flutter's BasicMessageChannel / MethodChannel sending side. There is no Dart side: what would go to
// Dart is recorded in sent (a basic message as a MethodCall with a null method) and logged; no reply comes back.
package app.channel;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.messaging.MessageCodec;
import app.messaging.Messenger;
import app.webview.ReplyHandler;
import io.flutter.plugin.common.MethodCall;

public class ChannelClient {
    public final String name;
    public final List<MethodCall> sent = new ArrayList<>();

    public ChannelClient(Messenger messenger, String name, MessageCodec codec, Object taskQueue) {
        this.name = name;
    }

    /** BasicMessageChannel.send. */
    public void send(Object message, ReplyHandler reply) {
        record(new MethodCall(null, message));
    }

    /** MethodChannel.invokeMethod. */
    public void invoke(String method, Object arguments, G1.a_2.Result result) {
        record(new MethodCall(method, arguments));
    }

    private void record(MethodCall call) {
        sent.add(call);
        Log.i("FlutterChannel", name + " -> dart: " + (call.method != null ? call.method + " " : "") + call.arguments);
    }
}
