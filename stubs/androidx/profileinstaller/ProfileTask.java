// Stand-in for androidx.profileinstaller's delayed install task, picked by kind; there is no ART profile to write
// here, so it only logs.
package androidx.profileinstaller;

import android.content.Context;
import android.util.Log;

public class ProfileTask implements Runnable {
    public final Context context;
    public final int kind;

    public ProfileTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.d("ProfileInstaller", "install profile for " + context.getPackageName());
    }
}
