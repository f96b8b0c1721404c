/*
 * On each start command it enters the foreground with a low-importance notification, asks the
 * package manager for this package's launch intent and starts that activity in a new task, then
 * leaves the foreground and stops. Returning START_NOT_STICKY means the system does not recreate
 * the service after it is killed. onBind returns null, so clients can start the service but not
 * bind to it.
 */
package com.fensatec.native_video;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

/**
 * Started by BootReceiver after boot: goes foreground with a plain notification, opens the app's
 * launch intent, then stops itself.
 */
public final class BootLaunchService extends Service {
    private static final String CHANNEL_ID = "boot_launch";

    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // Notification channels exist from Android O on; later calls with the same id reuse the
        // existing channel, and older versions build without a channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Auto launch", NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        // Notification id 1 is the one stopForeground(true) removes a few lines below.
        startForeground(1, builder.setSmallIcon(android.R.drawable.ic_media_play).setContentTitle("Starting").build());
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            // NEW_TASK is required because a Service has no activity task to launch into;
            // RESET_TASK_IF_NEEDED brings an existing task to its launch state.
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            startActivity(launch);
            Log.i("GhostBoot", "service startActivity dispatched for " + getPackageName());
        } else {
            Log.w("GhostBoot", "no launch intent resolved for " + getPackageName());
        }
        stopForeground(true);
        // stopSelf(startId) stops the service only if no newer start request has arrived since
        // this one.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
