// Stand-in for webview_flutter_android's ProxyApiRegistrar (with its pigeon base
// AndroidWebkitLibraryPigeonProxyApiRegistrar): the messenger and codec its channels use.
package io.flutter.plugins.webviewflutter;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MessageCodec;

public class ProxyApiRegistrar {
    public final BinaryMessenger binaryMessenger;
    private final MessageCodec codec;

    public ProxyApiRegistrar(BinaryMessenger binaryMessenger, MessageCodec codec) {
        this.binaryMessenger = binaryMessenger;
        this.codec = codec;
    }

    public MessageCodec getCodec() {
        return codec;
    }
}
