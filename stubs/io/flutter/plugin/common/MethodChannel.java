// Stand-in for Flutter's MethodChannel: invokeMethod records and logs what would go to Dart (through
// BasicMessageChannel, which this stand-in extends for that); deliver() is the Dart side's entry (tests) to the
// registered handler.
package io.flutter.plugin.common;

public class MethodChannel extends BasicMessageChannel {
    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String code, String message, Object details);

        void notImplemented();
    }

    private MethodCallHandler handler;

    public MethodChannel(BinaryMessenger messenger, String name) {
        super(messenger, name, null, null);
    }

    /** No Dart side answers the callback. */
    public void invokeMethod(String method, Object arguments, Result callback) {
        record(new MethodCall(method, arguments));
    }

    /**
     * Only stores the handler; Flutter's setMethodCallHandler also registers it with the
     * messenger, while here only deliver reaches it.
     */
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
