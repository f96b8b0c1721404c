// Stand-in for the media library's Log: error logs go to Android's log.
package androidx.media3.common.util;

public final class Log {
    public static void e(String tag, String message, Throwable throwable) {
        android.util.Log.e(tag, message, throwable);
    }
}
