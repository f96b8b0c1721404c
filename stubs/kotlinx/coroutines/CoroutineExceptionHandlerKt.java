// Stand-in for kotlinx.coroutines' handleCoroutineException (kotlinx.coroutines is not a dependency): reports an
// exception a task threw.
package kotlinx.coroutines;

import android.util.Log;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineExceptionHandlerKt {
    public static void handleCoroutineException(CoroutineContext context, Throwable exception) {
        // Only logs, unlike kotlinx.coroutines, which first calls any CoroutineExceptionHandler in
        // the context.
        Log.e("Logger", "Uncaught exception in " + context, exception);
    }
}
