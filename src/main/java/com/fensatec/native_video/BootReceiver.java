/*
 * Starts the app after the device boots, unless the user turned auto-launch off in the Flutter
 * preferences. It first filters to the accepted boot actions, then reads the flag, defaulting to
 * enabled if the read fails. The launch goes through BootLaunchService, started as a foreground
 * service from Android 8.0. Only if that start throws does it fall back to opening the launcher
 * activity directly, and each failure is logged rather than rethrown.
 */
package com.fensatec.native_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class BootReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        Log.i("GhostBoot", "onReceive action=" + action + " pkg=" + context.getPackageName());
        // Four boot-like actions are accepted, locked boot included; any other action returns
        // before preferences are touched.
        if (!action.equals(Intent.ACTION_BOOT_COMPLETED) && !action.equals(Intent.ACTION_LOCKED_BOOT_COMPLETED)
                && !action.equals("android.intent.action.QUICKBOOT_POWERON")
                && !action.equals("com.htc.intent.action.QUICKBOOT_POWERON")) {
            Log.i("GhostBoot", "ignoring non-boot action=".concat(action));
            return;
        }
        // Starts as true, so that both a missing key and a failed read lead to a launch.
        boolean enabled = true;
        try {
            enabled = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE)
                    .getBoolean("flutter.auto_launch_boot", true);
        } catch (Throwable error) {
            Log.w("GhostBoot", "prefs read failed, defaulting enabled=true", error);
        }
        Log.i("GhostBoot", "boot detected, auto_launch_boot enabled=" + enabled);
        if (!enabled) {
            Log.i("GhostBoot", "auto-launch disabled by user preference; skipping");
            return;
        }
        try {
            Intent serviceIntent = new Intent(context, BootLaunchService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 a start from the background must be a foreground service, which must
                // then call startForeground itself soon after.
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
            Log.i("GhostBoot", "startForegroundService(BootLaunchService) dispatched");
        } catch (Throwable serviceError) {
            Log.w("GhostBoot", "startForegroundService refused; falling back to direct startActivity", serviceError);
            try {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                if (launch != null) {
                    // NEW_TASK is required because a receiver's context has no task to start an
                    // activity into.
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(launch);
                    Log.i("GhostBoot", "direct startActivity dispatched for " + context.getPackageName());
                } else {
                    Log.w("GhostBoot", "no launch intent resolved for " + context.getPackageName());
                }
            } catch (Throwable activityError) {
                Log.w("GhostBoot", "startActivity refused by OS (background-activity-start blocked?)", activityError);
            }
        }
    }
}
