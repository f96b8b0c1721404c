// Stand-in for webview_flutter_android's pigeon API registrar: the messenger and codec its channels use.
package app.bridge;

import app.messaging.MessageCodec;

public class ApiRegistrar {
    public final Object messenger;
    private final MessageCodec codec;

    public ApiRegistrar(Object messenger, MessageCodec codec) {
        this.messenger = messenger;
        this.codec = codec;
    }

    public MessageCodec codec() {
        return codec;
    }
}
