/*
 * Acts on whichever NativeVideoActivity is currently active and does nothing when none is: code 0
 * finishes it, code 1 posts a UiUpdateTask with code 12 onto its UI thread, and every other code
 * posts one with code 11.
 */
package player;

import android.app.Activity;

import com.fensatec.native_video.NativeVideoActivity;

public final class ActivityActionRunnable implements Runnable {

    public final int actionCode;

    public ActivityActionRunnable(int actionCode) {
        this.actionCode = actionCode;
    }

    @Override
    public final void run() {
        switch (actionCode) {
            case 0: {
                Activity activity = NativeVideoActivity.activeInstance;
                // The static is read once into a local, so the null check and the call use the
                // same instance.
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            case 1: {
                NativeVideoActivity activity = NativeVideoActivity.activeInstance;
                if (activity != null) {
                    activity.runOnUiThread(new UiUpdateTask(activity, 12));
                }
                return;
            }
            default: {
                NativeVideoActivity activity = NativeVideoActivity.activeInstance;
                if (activity != null) {
                    activity.runOnUiThread(new UiUpdateTask(activity, 11));
                }
                return;
            }
        }
    }
}
