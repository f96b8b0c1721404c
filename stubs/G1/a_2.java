// Stand-in for Flutter's MethodChannel (R8 name G1.a_2): d() records and logs what would go to Dart (see
// ChannelClient); deliver() is the Dart side's entry (tests) to the registered handler.
package G1;

import app.channel.ChannelClient;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;

public class a_2 extends ChannelClient {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }

    private MethodCallHandler handler;

    public a_2(BinaryMessenger messenger, String name) {
        super(messenger, name, null, null);
    }

    /** invokeMethod(method, arguments, callback); no Dart side answers the callback. */
    public void d(String method, Object arguments, Result result) {
        invoke(method, arguments, result);
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        this.handler = handler;
    }

    /** A method call from the Dart side: handed to the handler, or notImplemented without one. */
    public void deliver(MethodCall call, Result result) {
        MethodCallHandler current = handler;
        if (current == null) {
            result.notImplemented();
        } else {
            current.onMethodCall(call, result);
        }
    }
}
