/*
 * Checks the Android shell around the Flutter UI under Robolectric. The main activity must carry
 * the video plugin. The account content provider must answer from values written to the Flutter
 * shared-preferences file under "flutter."-prefixed keys. The boot receiver must start a service
 * that opens the main activity, unless auto launch is turned off or the action is not a boot
 * action.
 */
package com.fensatec.native_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.fensatec.fensatec.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import player.NativeVideoPlugin;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    /**
     * Robolectric gives each test a fresh application, so preferences committed in one test do not
     * carry into another.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainActivityStartsWithThePluginOnItsEngine() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(activity.getFlutterEngine().getPlugins().get(NativeVideoPlugin.class));
    }

    @Test
    public void accountProviderAnswersTheAccountRowAndContinueWatching() {
        // commit() writes synchronously, so the provider sees these values when it is queried
        // right after.
        app.getSharedPreferences("FlutterSharedPreferences", 0).edit()
                .putString("flutter.bridge_username", "ann").putString("flutter.xtream_password", "pw")
                .putLong("flutter.bridge_max_connections", 2L)
                .putString("flutter.bridge_continue_watching", "[{\"id\":\"7\",\"title\":\"A\",\"position_ms\":5},{\"id\":\" \"}]")
                .commit();
        Uri base = Uri.parse("content://com.fensatec.fensatec.account");
        // The base URI answers one row of account columns; with a username and password stored,
        // logged_in reads 1.
        try (Cursor c = app.getContentResolver().query(base, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(c.getColumnIndex("logged_in")));
            assertEquals("ann", c.getString(c.getColumnIndex("xtream_username")));
            assertEquals("pw", c.getString(c.getColumnIndex("password")));
            assertEquals(2, c.getInt(c.getColumnIndex("max_connections")));
        }
        try (Cursor c = app.getContentResolver().query(Uri.withAppendedPath(base, "continue_watching"), null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("7", c.getString(c.getColumnIndex("id")));
            assertEquals("vod", c.getString(c.getColumnIndex("type")));
            assertEquals(5L, c.getLong(c.getColumnIndex("position_ms")));
        }
        // getType on the base URI reports a single-item cursor type under the account authority.
        assertEquals("vnd.android.cursor.item/vnd.com.fensatec.fensatec.account", app.getContentResolver().getType(base));
    }

    @Test
    public void bootStartsTheServiceWhichOpensTheApp() {
        // setPackage makes the broadcast explicit to this app, so its manifest-registered receiver
        // gets it.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        // Broadcast delivery is posted to the main looper; idling runs the receiver before the
        // started service is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Intent svc = shadowOf(app).getNextStartedService();
        assertEquals(BootLaunchService.class.getName(), svc.getComponent().getClassName());
        // Robolectric only records startService calls, so the service is created and given a start
        // command by hand.
        Robolectric.buildService(BootLaunchService.class, svc).create().startCommand(0, 1);
        Intent launch = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // An activity started from a service context needs FLAG_ACTIVITY_NEW_TASK, and the test
        // checks that the flag is set.
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void bootIsSkippedWhenTurnedOffOrForOtherActions() {
        // onReceive is called directly, skipping delivery; screen-on is not a boot action, so no
        // service starts.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        assertNull(shadowOf(app).getNextStartedService());
        // With auto_launch_boot false, the quickboot power-on action the test sends next starts
        // neither a service nor an activity.
        app.getSharedPreferences("FlutterSharedPreferences", 0).edit().putBoolean("flutter.auto_launch_boot", false).commit();
        new BootReceiver().onReceive(app, new Intent("android.intent.action.QUICKBOOT_POWERON"));
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
