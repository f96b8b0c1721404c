// Stand-in for JavaScriptChannel's postMessage result callback, picked by kind (kind 1 ignores the result); with no
// Dart side it is never completed.
package io.flutter.plugins.webviewflutter;

public class PostMessageCallback {
    public PostMessageCallback(int kind) {}
}
