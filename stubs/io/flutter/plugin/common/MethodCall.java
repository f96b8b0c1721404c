// Stand-in for Flutter's MethodCall: a method name and its arguments (null, or a Map for argument(key)).
package io.flutter.plugin.common;

import java.util.Map;

public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** The value under key of a Map argument; null without arguments; ClassCastException for other arguments. */
    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) return null;
        // JSONObject arguments throw here; Flutter's MethodCall also reads keys from them.
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
