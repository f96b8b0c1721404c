// Stand-in for webview_flutter_android's postMessage result callback (an R8 multi-kind lambda, kind 1 ignores the
// result); with no Dart side it is never completed.
package app.webview;

public class ResultCollector {
    public ResultCollector(int kind) {}
}
