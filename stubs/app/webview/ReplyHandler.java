// Stand-in for the pigeon reply handler of a BasicMessageChannel send (an R8 multi-kind lambda); with no Dart side
// no reply arrives, so it only marks where the reply would go.
package app.webview;

public class ReplyHandler {
    public ReplyHandler(int kind, ResultCollector callback) {}
}
