// Stand-in for webview_flutter_android's JavaScriptChannel: holds the pigeon API it posts messages through.
package app.webview;

public class WebChannel {
    public final BinaryMessenger api;

    public WebChannel(BinaryMessenger api) {
        this.api = api;
    }
}
