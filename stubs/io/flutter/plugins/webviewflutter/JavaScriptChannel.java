// Stand-in for webview_flutter_android's JavaScriptChannel: holds the pigeon API it posts messages through.
package io.flutter.plugins.webviewflutter;

public class JavaScriptChannel {
    public final JavaScriptChannelProxyApi api;

    public JavaScriptChannel(JavaScriptChannelProxyApi api) {
        this.api = api;
    }
}
