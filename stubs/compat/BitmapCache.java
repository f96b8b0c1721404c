// Stand-in for androidx ContextCompat.startForegroundService under the name compat.BitmapCache; calls Android.
package compat;

import android.content.Context;
import android.content.Intent;

public final class BitmapCache {
    private BitmapCache() {}

    public static void startForegroundService(Context context, Intent intent) {
        context.startForegroundService(intent);
    }
}
