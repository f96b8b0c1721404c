/*
 * Menu action that replaces any pending sleep timer with one firing after delayMinutes, or just
 * cancels it when delayMinutes is zero or negative, then closes the menu.
 */
package player;

import android.os.Handler;

import com.fensatec.native_video.NativeVideoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SleepTimerAction implements Function0<Object> {
    public final int delayMinutes;
    public final NativeVideoActivity activity;

    public SleepTimerAction(NativeVideoActivity activity, int delayMinutes) {
        this.activity = activity;
        this.delayMinutes = delayMinutes;
    }

    @Override
    public final Object invoke() {
        NativeVideoActivity nativeVideoActivity = this.activity;
        Handler handler = nativeVideoActivity.handler;
        UiUpdateTask sleepRunnable = nativeVideoActivity.sleepRunnable;
        // Removing first leaves only the latest choice pending.
        handler.removeCallbacks(sleepRunnable);
        int minutes = this.delayMinutes;
        if (minutes > 0) {
            // The long multiplication avoids int overflow: 30 minutes becomes 1800000 ms.
            handler.postDelayed(sleepRunnable, minutes * 60000L);
        }
        nativeVideoActivity.hideMenu();
        return Unit.INSTANCE;
    }
}
