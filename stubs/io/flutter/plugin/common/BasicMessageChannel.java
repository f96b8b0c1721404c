// Stand-in for Flutter's BasicMessageChannel. There is no Dart side: what would go to Dart is recorded in sent (a
// message as a MethodCall with a null method) and logged; no reply comes back. MethodChannel records through it.
package io.flutter.plugin.common;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BasicMessageChannel {
    public interface Reply {
        void reply(Object reply);
    }

    public final String name;
    public final List<MethodCall> sent = new ArrayList<>();

    public BasicMessageChannel(BinaryMessenger messenger, String name, MessageCodec codec,
            BinaryMessenger.TaskQueue taskQueue) {
        // Messenger, codec and task queue are ignored; Flutter's channel sends encoded messages
        // through the messenger.
        this.name = name;
    }

    public void send(Object message, Reply callback) {
        record(new MethodCall(null, message));
    }

    void record(MethodCall call) {
        sent.add(call);
        Log.i("FlutterChannel", name + " -> dart: " + (call.method != null ? call.method + " " : "") + call.arguments);
    }
}
