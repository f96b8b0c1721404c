// Stand-in for webview_flutter_android's JavaScriptChannelProxyApi (with its pigeon base PigeonApiJavaScriptChannel):
// holds the registrar whose messenger and codec the channel uses.
package io.flutter.plugins.webviewflutter;

public class JavaScriptChannelProxyApi {
    public final ProxyApiRegistrar pigeonRegistrar;

    public JavaScriptChannelProxyApi(ProxyApiRegistrar pigeonRegistrar) {
        this.pigeonRegistrar = pigeonRegistrar;
    }
}
