package com.fensatec.native_video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class BootReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context ctx, Intent intent) {
        Intrinsics.checkNotNullParameter(ctx, "context");
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        Log.i("GhostBoot", "onReceive action=" + action + " pkg=" + ctx.getPackageName());
        if (!action.equals("android.intent.action.BOOT_COMPLETED") && !action.equals("android.intent.action.LOCKED_BOOT_COMPLETED") && !action.equals("android.intent.action.QUICKBOOT_POWERON") && !action.equals("com.htc.intent.action.QUICKBOOT_POWERON")) {
            Log.i("GhostBoot", "ignoring non-boot action=".concat(action));
            return;
        }
        boolean enabled = true;
        try {
            enabled = ctx.getSharedPreferences("FlutterSharedPreferences", 0).getBoolean("flutter.auto_launch_boot", true);
        } catch (Throwable t) {
            Log.w("GhostBoot", "prefs read failed, defaulting enabled=true", t);
        }
        Log.i("GhostBoot", "boot detected, auto_launch_boot enabled=" + enabled);
        if (!enabled) {
            Log.i("GhostBoot", "auto-launch disabled by user preference; skipping");
            return;
        }
        try {
            Intent svc = new Intent(ctx, BootLaunchService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                ctx.startForegroundService(svc);
            } else {
                ctx.startService(svc);
            }
            Log.i("GhostBoot", "startForegroundService(BootLaunchService) dispatched");
        } catch (Throwable t2) {
            Log.w("GhostBoot", "startForegroundService refused; falling back to direct startActivity", t2);
            try {
                Intent launch = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
                if (launch != null) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    ctx.startActivity(launch);
                    Log.i("GhostBoot", "direct startActivity dispatched for " + ctx.getPackageName());
                } else {
                    Log.w("GhostBoot", "no launch intent resolved for " + ctx.getPackageName());
                }
            } catch (Throwable t3) {
                Log.w("GhostBoot", "startActivity refused by OS (background-activity-start blocked?)", t3);
            }
        }
    }
}
