// Stand-in for the reply handler of the BasicMessageChannel send in JavaScriptChannelProxyApi.postMessage, picked
// by kind; with no Dart side no reply arrives, so it only marks where the reply would go.
package io.flutter.plugins.webviewflutter;

import io.flutter.plugin.common.BasicMessageChannel;

public class PostMessageReply implements BasicMessageChannel.Reply {
    public PostMessageReply(int kind, PostMessageCallback callback) {}

    @Override
    public void reply(Object reply) {}
}
