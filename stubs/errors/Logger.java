// Stand-in for kotlinx.coroutines' handleCoroutineException: reports an exception a task threw.
package errors;

import android.util.Log;

public final class Logger {
    public static void handleException(Throwable error, Object context) {
        Log.e("Logger", "Uncaught exception in " + context, error);
    }
}
