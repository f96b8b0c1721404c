// Stand-in for webview_flutter_android's pigeon JavaScriptChannel API (named BinaryMessenger by the callers):
// holds the registrar whose messenger and codec the channel uses.
package app.webview;

import app.bridge.ApiRegistrar;

public class BinaryMessenger {
    public final ApiRegistrar registrar;

    public BinaryMessenger(ApiRegistrar registrar) {
        this.registrar = registrar;
    }
}
