/*
 * Resolves the package's launch intent from the package manager, drives MainActivity through its
 * full start-up with it, then dumps the launched component, every view in the window's tree and
 * the video plugin found on the Flutter engine. It asserts nothing, so it passes as long as
 * start-up and the lookups do not throw.
 */
package com.fensatec.fensatec;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import player.NativeVideoPlugin;

/** Starts the app as Android's launcher would and prints what came up: `mvn -q test -Dtest=Launch`. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage reads the manifest's launcher entry; with none it returns null
        // and the getComponent call below would throw.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() runs create, start, postCreate, resume and visible, so the window is attached
        // before its views are printed.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("Started " + launch.getComponent().flattenToShortString());
        print(activity.getWindow().getDecorView(), "  ");
        NativeVideoPlugin plugin = activity.getFlutterEngine().getPlugins().get(NativeVideoPlugin.class);
        System.out.println("Plugin " + plugin.getClass().getName() + " on channel \"" + plugin.channel.name + "\"");
    }

    /**
     * Depth-first walk: each view prints its simple class name and laid-out width x height, and
     * its children are indented two spaces more than their parent.
     */
    private static void print(View view, String indent) {
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
