// Stand-in for the media library's Log and Assertions: error logs, checkState throws on false.
package app.util;

public final class Log {
    public static void error(String tag, String message, Throwable t) {
        android.util.Log.e(tag, message, t);
    }

    public static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}
